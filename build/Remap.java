/*
 * Build step after javac: rewrites the compiled project classes from the obfuscated libGDX names
 * (the name layer in stubs/, tagged with @namelayer.Real) onto the real libGDX 1.12.1 names,
 * checks every libGDX member they reference against the real jars, and drops the name layer.
 * Usage: java -cp <compile class path with ASM> build/Remap.java <classes dir>
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Handle;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Remap {
    static final String TAG = "Lnamelayer/Real;";

    /** What one class declares: its supertypes, members, and the real names its tags give. */
    static class Info {
        String name, superName, real;
        String[] interfaces = new String[0];
        boolean isInterface;
        final Map<String, String> methods = new HashMap<>(); // name+desc -> real name or null
        final Map<String, String> fields = new HashMap<>();  // name -> real name or null
        final List<String> declared = new ArrayList<>();
    }

    static final Map<String, Info> project = new HashMap<>();
    static final Map<String, Info> library = new HashMap<>();
    static final Map<String, String> classMap = new HashMap<>();
    static final List<String> errors = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[0]);
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) {
            files = s.filter(p -> p.toString().endsWith(".class")).toList();
        }
        Map<Path, byte[]> bytes = new HashMap<>();
        for (Path f : files) {
            byte[] b = Files.readAllBytes(f);
            bytes.put(f, b);
            Info info = read(new ClassReader(b));
            project.put(info.name, info);
            if (info.real != null) classMap.put(info.name, info.real);
        }
        if (classMap.isEmpty()) return;
        Remapper remapper = new NameRemapper();
        int layer = 0;
        for (Path f : files) {
            ClassReader reader = new ClassReader(bytes.get(f));
            String name = reader.getClassName();
            if (classMap.containsKey(name) || name.startsWith("namelayer/")) {
                Files.delete(f);
                layer++;
                continue;
            }
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new Checker(new ClassRemapper(writer, remapper), remapper), 0);
            Files.write(f, writer.toByteArray());
        }
        project.keySet().removeIf(n -> classMap.containsKey(n) || n.startsWith("namelayer/"));
        for (Path f : files) {
            if (!Files.exists(f)) continue;
            Info info = read(new ClassReader(Files.readAllBytes(f)));
            project.put(info.name, info);
        }
        verifyPending();
        if (!errors.isEmpty()) {
            errors.stream().distinct().sorted().forEach(e -> System.err.println("remap: " + e));
            System.err.println("remap: " + errors.stream().distinct().count() + " error(s)");
            System.exit(1);
        }
        System.out.println("remap: " + (files.size() - layer) + " classes rewritten onto libGDX, " + layer + " name-layer classes dropped");
    }

    static Info read(ClassReader reader) {
        Info info = new Info();
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                info.name = name;
                info.superName = superName;
                info.interfaces = interfaces == null ? new String[0] : interfaces;
                info.isInterface = (access & Opcodes.ACC_INTERFACE) != 0;
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return tag(descriptor, v -> info.real = v.replace('.', '/'));
            }

            @Override
            public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                info.fields.put(name, null);
                return new FieldVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        return tag(d, v -> info.fields.put(name, v));
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                info.methods.put(name + descriptor, null);
                info.declared.add(name + descriptor);
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        return tag(d, v -> info.methods.put(name + descriptor, v));
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return info;
    }

    static AnnotationVisitor tag(String descriptor, java.util.function.Consumer<String> sink) {
        if (!TAG.equals(descriptor)) return null;
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String name, Object value) {
                sink.accept((String) value);
            }
        };
    }

    static Info library(String name) {
        if (library.containsKey(name)) return library.get(name);
        Info info = null;
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
            if (in != null) info = read(new ClassReader(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        library.put(name, info);
        return info;
    }

    /** Before the rewrite: project and name-layer classes; after it, project and real classes. */
    static Info info(String name) {
        Info p = project.get(name);
        return p != null ? p : library(name);
    }

    static List<String> supers(Info info) {
        List<String> list = new ArrayList<>();
        if (info.superName != null) list.add(info.superName);
        list.addAll(List.of(info.interfaces));
        return list;
    }

    static class NameRemapper extends Remapper {
        @Override
        public String map(String internalName) {
            return classMap.getOrDefault(internalName, internalName);
        }

        @Override
        public String mapMethodName(String owner, String name, String descriptor) {
            if (name.startsWith("<")) return name;
            String real = findMethod(owner, name, mapMethodDesc(descriptor), new HashSet<>());
            return real == null ? name : real;
        }

        /** A tag on any name-layer class above the owner whose member has this name and mapped descriptor. */
        String findMethod(String owner, String name, String mappedDesc, Set<String> seen) {
            if (!seen.add(owner) || owner.startsWith("java/")) return null;
            Info info = project.get(owner);
            if (info == null) return null;
            if (info.real != null) {
                for (Map.Entry<String, String> m : info.methods.entrySet()) {
                    String key = m.getKey();
                    if (m.getValue() != null && key.startsWith(name + "(")
                            && mapMethodDesc(key.substring(name.length())).equals(mappedDesc)) return m.getValue();
                }
            }
            for (String s : supers(info)) {
                String real = findMethod(s, name, mappedDesc, seen);
                if (real != null) return real;
            }
            return null;
        }

        @Override
        public String mapFieldName(String owner, String name, String descriptor) {
            for (String o = owner; o != null; ) {
                Info info = project.get(o);
                if (info == null) return name;
                if (info.fields.containsKey(name)) {
                    String real = info.fields.get(name);
                    return real == null ? name : real;
                }
                for (String i : info.interfaces) {
                    Info ii = project.get(i);
                    if (ii != null && ii.fields.containsKey(name) && ii.fields.get(name) != null) return ii.fields.get(name);
                }
                o = info.superName;
            }
            return name;
        }

        @Override
        public String mapInvokeDynamicMethodName(String name, String descriptor) {
            Type target = Type.getReturnType(descriptor);
            if (target.getSort() != Type.OBJECT) return name;
            Info info = project.get(target.getInternalName());
            if (info == null || info.real == null) return name;
            for (Map.Entry<String, String> m : info.methods.entrySet()) {
                if (m.getKey().startsWith(name + "(") && m.getValue() != null) return m.getValue();
            }
            return name;
        }
    }

    static final List<String[]> pending = new ArrayList<>();

    /** Records every libGDX member the rewritten class references, to be checked against the real jars. */
    static class Checker extends ClassVisitor {
        final Remapper remapper;
        String className;

        Checker(ClassVisitor next, Remapper remapper) {
            super(Opcodes.ASM9, next);
            this.remapper = remapper;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            className = name;
            super.visit(version, access, name, signature, superName, interfaces);
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            String where = className + "." + name;
            return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, descriptor, signature, exceptions)) {
                @Override
                public void visitMethodInsn(int opcode, String owner, String n, String d, boolean itf) {
                    note("m", owner, n, d, where);
                    super.visitMethodInsn(opcode, owner, n, d, itf);
                }

                @Override
                public void visitFieldInsn(int opcode, String owner, String n, String d) {
                    note("f", owner, n, d, where);
                    super.visitFieldInsn(opcode, owner, n, d);
                }

                @Override
                public void visitInvokeDynamicInsn(String n, String d, Handle bsm, Object... args) {
                    for (Object a : args) {
                        if (a instanceof Handle h) note(h.getTag() <= Opcodes.H_PUTSTATIC ? "f" : "m", h.getOwner(), h.getName(), h.getDesc(), where);
                    }
                    super.visitInvokeDynamicInsn(n, d, bsm, args);
                }
            };
        }

        void note(String kind, String owner, String name, String desc, String where) {
            if (owner.startsWith("[")) return;
            String o = remapper.mapType(owner);
            String n = kind.equals("m") ? remapper.mapMethodName(owner, name, desc) : remapper.mapFieldName(owner, name, desc);
            String d = kind.equals("m") ? remapper.mapMethodDesc(desc) : remapper.mapDesc(desc);
            pending.add(new String[] {kind, o, n, d, where, owner + "." + name + desc});
        }
    }

    static void verifyPending() {
        for (String[] p : pending) {
            String owner = p[1];
            if (!reachesLibgdx(owner, new HashSet<>())) continue;
            boolean found = p[0].equals("m") ? hasMethod(owner, p[2], p[3], new HashSet<>()) : hasField(owner, p[2], new HashSet<>());
            if (!found) {
                errors.add(p[4] + ": no real target for " + p[5] + " -> " + owner + "." + p[2] + (p[0].equals("m") ? p[3] : ""));
            }
        }
        for (Info info : project.values()) {
            Set<String> sigs = new HashSet<>();
            for (String m : info.declared) if (!sigs.add(m)) errors.add(info.name + ": two members land on " + m);
        }
    }

    static boolean reachesLibgdx(String owner, Set<String> seen) {
        if (owner.startsWith("com/badlogic/gdx/")) return true;
        Info info = project.get(owner);
        if (info == null || !seen.add(owner)) return false;
        for (String s : supers(info)) if (reachesLibgdx(s, seen)) return true;
        return false;
    }

    static boolean hasMethod(String owner, String name, String desc, Set<String> seen) {
        if (!seen.add(owner)) return false;
        Info info = info(owner);
        if (info == null) return false;
        if (info.methods.containsKey(name + desc)) return true;
        if (info.superName == null && !owner.equals("java/lang/Object")) return hasMethod("java/lang/Object", name, desc, seen);
        for (String s : supers(info)) if (hasMethod(s, name, desc, seen)) return true;
        return false;
    }

    static boolean hasField(String owner, String name, Set<String> seen) {
        if (!seen.add(owner)) return false;
        Info info = info(owner);
        if (info == null) return false;
        if (info.fields.containsKey(name)) return true;
        for (String s : supers(info)) if (hasField(s, name, seen)) return true;
        return false;
    }
}
