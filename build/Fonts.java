/*
 * Renders each game font from a system TrueType file into a BMFont text descriptor plus PNG pages,
 * one set per resolution tier. main loads the natives and loops over the tiers, scaling four base
 * pixel sizes; write builds one font by letting FreeType rasterise CHARS into a packer owned here,
 * then turns the packer's pages into PNGs and the generated glyph and kerning data into .fnt
 * lines. TIERS and SCALES are read by the same index, so they must keep the same length and order.
 */
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Build step (Maven, generate-resources): renders the BitmapFont files the game loads
 * (font_types/montserrat_*_{sd,hd,hdr}.fnt, util/Assets.java) from DejaVu Sans with Latin and
 * Cyrillic glyphs, in BMFont text format with PNG pages. Needs no display: FreeType and Pixmap only.
 * Usage: java -cp <classpath> build/Fonts.java <output dir>
 */
public class Fonts {
    static final String DIR = "/usr/share/fonts/truetype/dejavu/";
    /**
     * Every size is rasterised from this one set: libGDX's default characters, all 96 code points
     * from U+0400 to U+045F, then a few typographic marks. Its length also sizes the pages.
     */
    static final String CHARS = FreeTypeFontGenerator.DEFAULT_CHARS + cyrillic() + "«»–—…№‘’“”•";
    static final String[] TIERS = {"_sd", "_hd", "_hdr"};
    /**
     * Tier scale by index of TIERS: base size 48 gives 24, 48 and 96 px.
     */
    static final float[] SCALES = {0.5f, 1f, 2f};

    static String cyrillic() {
        StringBuilder sb = new StringBuilder();
        for (char c = '\u0400'; c <= '\u045F'; c++) sb.append(c);
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        // Loads libGDX's native code before any Pixmap or FreeType work in write.
        GdxNativesLoader.load();
        File out = new File(args[0], "font_types");
        out.mkdirs();
        for (int t = 0; t < TIERS.length; t++) {
            float s = SCALES[t];
            // Each base size here (48, 64, 40, 44) times 0.5, 1 or 2 is already whole, so
            // Math.round only converts to int.
            write(out, "montserrat_black" + TIERS[t], "DejaVuSans-Bold.ttf", Math.round(48 * s), false);
            write(out, "montserrat_semibold_board" + TIERS[t], "DejaVuSans.ttf", Math.round(64 * s), false);
            write(out, "montserrat_semibold_ui" + TIERS[t], "DejaVuSans.ttf", Math.round(40 * s), false);
            write(out, "montserrat_semibold_ui_shadow" + TIERS[t], "DejaVuSans.ttf", Math.round(44 * s), true);
        }
    }

    static void write(File out, String name, String ttf, int size, boolean shadow) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(new FileHandle(DIR + ttf));
        FreeTypeFontParameter p = new FreeTypeFontParameter();
        p.size = size;
        p.characters = CHARS;
        if (shadow) {
            // The offset grows by 1 px per 20 px of size, with a floor of 1. Sizes 22, 44 and 88
            // give offsets of 1, 2 and 4.
            p.shadowOffsetX = Math.max(1, size / 20);
            p.shadowOffsetY = Math.max(1, size / 20);
            p.shadowColor = new Color(0, 0, 0, 0.6f);
        }
        // Our own packer keeps the generator from making GL textures; pages sized as the generator's own.
        int lineHeight = size * 6 / 5, pageSize = Math.min(1024, MathUtils.nextPowerOfTwo((int) Math.sqrt(lineHeight * lineHeight * CHARS.length())));
        PixmapPacker packer = new PixmapPacker(pageSize, pageSize, Pixmap.Format.RGBA8888, 1, false, new PixmapPacker.SkylineStrategy());
        // Empty page pixels are white with zero alpha, the same colour as the white glyphs, so
        // filtering at glyph edges does not blend in black.
        packer.setTransparentColor(new Color(1, 1, 1, 0));
        p.packer = packer;
        FreeTypeBitmapFontData data = generator.generateData(p);

        StringBuilder sb = new StringBuilder();
        // Counted only after generateData has packed every glyph into the packer.
        int pages = packer.getPages().size;
        sb.append("info face=\"DejaVu Sans\" size=").append(size)
            .append(" bold=0 italic=0 charset=\"\" unicode=1 stretchH=100 smooth=1 aa=1 padding=0,0,0,0 spacing=1,1\n");
        // The spacing=1,1 above matches the packer's 1-pixel padding. base is ascent + capHeight,
        // truncated to int.
        sb.append("common lineHeight=").append(Math.round(data.lineHeight))
            .append(" base=").append((int) (data.ascent + data.capHeight))
            .append(" scaleW=").append(pageSize).append(" scaleH=").append(pageSize).append(" pages=").append(pages).append(" packed=0\n");
        for (int i = 0; i < pages; i++) {
            // A single page keeps the bare name, e.g. montserrat_black_sd.png. Several pages get
            // _0, _1 and so on.
            String png = name + (pages > 1 ? "_" + i : "") + ".png";
            sb.append("page id=").append(i).append(" file=\"").append(png).append("\"\n");
            PixmapIO.writePNG(new FileHandle(new File(out, png)), packer.getPages().get(i).getPixmap());
        }
        List<Glyph> glyphs = new ArrayList<>();
        // glyphs is a table of code-point pages whose unused pages and slots are null. Skipping
        // the nulls lists only the glyphs the generator made.
        for (Glyph[] page : ((BitmapFontData) data).glyphs)
            if (page != null) for (Glyph g : page) if (g != null) glyphs.add(g);
        sb.append("chars count=").append(glyphs.size()).append('\n');
        int kernings = 0;
        for (Glyph g : glyphs) {
            // BMFont's yoffset is measured down from the line top; libGDX keeps -(height + yoffset).
            sb.append("char id=").append(g.id).append(" x=").append(g.srcX).append(" y=").append(g.srcY)
                .append(" width=").append(g.width).append(" height=").append(g.height)
                .append(" xoffset=").append(g.xoffset).append(" yoffset=").append(-(g.height + g.yoffset))
                .append(" xadvance=").append(g.xadvance).append(" page=").append(g.page).append(" chnl=0\n");
            // Counts exactly the nonzero entries that the loop below prints, so "kernings count"
            // equals the number of kerning lines.
            if (g.kerning != null) for (byte[] k : g.kerning) if (k != null) for (byte b : k) if (b != 0) kernings++;
        }
        sb.append("kernings count=").append(kernings).append('\n');
        for (Glyph g : glyphs) {
            if (g.kerning == null) continue;
            for (int hi = 0; hi < g.kerning.length; hi++) {
                if (g.kerning[hi] == null) continue;
                for (int lo = 0; lo < g.kerning[hi].length; lo++) {
                    if (g.kerning[hi][lo] == 0) continue;
                    // kerning[hi][lo] holds the amount for the pair with character hi * 512 + lo.
                    // For example, hi 2 and lo 10 write second=1034. A zero entry means no kerning
                    // and is skipped.
                    sb.append("kerning first=").append(g.id).append(" second=").append(hi * 512 + lo)
                        .append(" amount=").append(g.kerning[hi][lo]).append('\n');
                }
            }
        }
        // Overwrites any earlier file (append is false).
        new FileHandle(new File(out, name + ".fnt")).writeString(sb.toString(), false, "UTF-8");
        // Disposed only after the PNG writes, since disposing the packer frees the page pixmaps
        // those writes read.
        packer.dispose();
        generator.dispose();
    }
}
