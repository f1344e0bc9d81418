// Soft glow of the combo dial: the drawn region tinted by the batch colour with its alpha squared
// (softer edges); u_pos (the screen shake offset in pixels) brightens it while the screen shakes.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_pos;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    c.a = c.a * c.a;
    c.rgb = min(c.rgb * (1.0 + 0.05 * length(u_pos)), vec3(1.0));
    gl_FragColor = c;
}
