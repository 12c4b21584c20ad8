// Stand-in for Mixin's class merger: copies a mixin's members into its target and adds @Inject calls (ASM).
package org.spongepowered.asm.mixin.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

final class MixinWeaver implements Opcodes {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String UNIQUE = "Lorg/spongepowered/asm/mixin/Unique;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

    private MixinWeaver() {
    }

    /** Weaves the mixins into the target's bytes. On a broken mixin the target's static init throws, naming it. */
    static byte[] weave(ClassLoader loader, byte[] targetBytes, List<byte[]> mixins) {
        ClassNode target = new ClassNode();
        new ClassReader(targetBytes).accept(target, 0);
        try {
            Map<MethodNode, List<AbstractInsnNode>> originalReturns = new IdentityHashMap<>();
            for (byte[] mixin : mixins) {
                apply(target, mixin, originalReturns);
            }
        } catch (RuntimeException e) {
            String msg = e instanceof IllegalStateException && e.getMessage() != null ? e.getMessage() : "weaving failed: " + e;
            System.err.println("[mixin] " + msg);
            if (!(e instanceof IllegalStateException)) {
                e.printStackTrace();
            }
            // On failure the target is still defined and only its static initialiser throws,
            // whereas Mixin fails the transformation itself, so the class does not load at all.
            target = new ClassNode();
            new ClassReader(targetBytes).accept(target, 0);
            poison(target, msg);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String a, String b) {
                return commonSuper(loader, a, b);
            }
        };
        target.accept(writer);
        return writer.toByteArray();
    }

    private static void apply(ClassNode target, byte[] mixinBytes, Map<MethodNode, List<AbstractInsnNode>> originalReturns) {
        ClassNode raw = new ClassNode();
        new ClassReader(mixinBytes).accept(raw, 0);
        String simple = raw.name.substring(raw.name.lastIndexOf('/') + 1);
        String where = "mixin " + raw.name.replace('/', '.') + " -> " + target.name.replace('/', '.');

        // Names: the mixin becomes the target; handlers, lambdas and clashing members get unique names.
        Map<String, String> names = new HashMap<>();
        names.put(raw.name, target.name);
        for (MethodNode m : raw.methods) {
            if (annotation(m.invisibleAnnotations, m.visibleAnnotations, INJECT) != null) {
                names.put(raw.name + "." + m.name + m.desc, "mixin$" + simple + "$" + m.name);
            } else if ((m.access & ACC_SYNTHETIC) != 0 || (isUnique(m.invisibleAnnotations, m.visibleAnnotations) && method(target, m.name, m.desc) != null)) {
                names.put(raw.name + "." + m.name + m.desc, m.name + "$mixin$" + simple);
            }
        }
        for (FieldNode f : raw.fields) {
            if (annotation(f.invisibleAnnotations, f.visibleAnnotations, SHADOW) == null && field(target, f.name) != null) {
                names.put(raw.name + "." + f.name, "mixin$" + simple + "$" + f.name);
            }
        }
        ClassNode mixin = new ClassNode();
        raw.accept(new ClassRemapper(mixin, new SimpleRemapper(names)));

        for (String itf : mixin.interfaces) {
            if (!target.interfaces.contains(itf)) {
                target.interfaces.add(itf);
            }
        }
        for (FieldNode f : mixin.fields) {
            if (annotation(f.invisibleAnnotations, f.visibleAnnotations, SHADOW) == null) {
                target.fields.add(f);
            }
        }
        List<MethodNode> handlers = new ArrayList<>();
        for (MethodNode m : mixin.methods) {
            if (annotation(m.invisibleAnnotations, m.visibleAnnotations, SHADOW) != null) {
                if (!inHierarchy(target, m.name, m.desc)) {
                    throw new IllegalStateException(where + ": @Shadow method " + m.name + m.desc + " is missing in the target");
                }
            } else if (m.name.equals("<init>")) {
                mergeFieldInits(target, m, where);
            } else if (m.name.equals("<clinit>")) {
                mergeStaticInit(target, m);
            } else if ((m.access & ACC_ABSTRACT) == 0) {
                MethodNode old = method(target, m.name, m.desc);
                if (old != null) {
                    target.methods.remove(old); // a plain mixin method replaces the target's
                }
                target.methods.add(m);
                if (annotation(m.invisibleAnnotations, m.visibleAnnotations, INJECT) != null) {
                    handlers.add(m);
                }
            }
        }
        for (FieldNode f : mixin.fields) {
            if (annotation(f.invisibleAnnotations, f.visibleAnnotations, SHADOW) != null && !fieldInHierarchy(target, f.name)) {
                throw new IllegalStateException(where + ": @Shadow field " + f.name + " is missing in the target");
            }
        }
        for (MethodNode h : handlers) {
            AnnotationNode inject = annotation(h.invisibleAnnotations, h.visibleAnnotations, INJECT);
            List<String> methods = List.of();
            List<String> ats = new ArrayList<>();
            boolean cancellable = false;
            for (int i = 0; i < inject.values.size(); i += 2) {
                Object v = inject.values.get(i + 1);
                switch ((String) inject.values.get(i)) {
                    case "method" -> methods = castList(v);
                    case "cancellable" -> cancellable = (Boolean) v;
                    case "at" -> {
                        for (AnnotationNode at : castAts(v)) {
                            ats.add((String) at.values.get(at.values.indexOf("value") + 1));
                        }
                    }
                    default -> { }
                }
            }
            for (String spec : methods) {
                for (MethodNode tm : targetsOf(target, spec, h, where)) {
                    for (String at : ats) {
                        inject(target, tm, h, at, cancellable, where, originalReturns);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> castList(Object v) {
        return (List<String>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<AnnotationNode> castAts(Object v) {
        return (List<AnnotationNode>) v;
    }

    /** The target methods an @Inject names: by name (and descriptor, if given) whose arguments fit the handler. */
    private static List<MethodNode> targetsOf(ClassNode target, String spec, MethodNode handler, String where) {
        int paren = spec.indexOf('(');
        String name = paren < 0 ? spec : spec.substring(0, paren);
        Type[] hArgs = Type.getArgumentTypes(handler.desc);
        List<MethodNode> out = new ArrayList<>();
        for (MethodNode m : target.methods) {
            if (m == handler || !m.name.equals(name) || (paren >= 0 && !m.desc.equals(spec.substring(paren)))) {
                continue;
            }
            Type[] args = Type.getArgumentTypes(m.desc);
            boolean all = hArgs.length == args.length + 1;
            for (int i = 0; all && i < args.length; i++) {
                all = args[i].equals(hArgs[i]);
            }
            if (all || hArgs.length == 1) {
                out.add(m);
            }
        }
        if (out.isEmpty()) {
            throw new IllegalStateException(where + ": @Inject target method " + spec + " (for handler "
                    + handler.name + handler.desc + ") is missing in the target");
        }
        return out;
    }

    private static void inject(ClassNode target, MethodNode tm, MethodNode handler, String at, boolean cancellable, String where,
            Map<MethodNode, List<AbstractInsnNode>> originalReturns) {
        // Any constructor target is rejected here, although Mixin does allow @Inject into
        // constructors at RETURN or TAIL.
        if (tm.name.equals("<init>")) {
            throw new IllegalStateException(where + ": injecting into a constructor is not supported");
        }
        boolean isStatic = (tm.access & ACC_STATIC) != 0;
        if (isStatic != ((handler.access & ACC_STATIC) != 0)) {
            throw new IllegalStateException(where + ": handler " + handler.name + " must be static exactly when " + tm.name + " is");
        }
        Type[] hArgs = Type.getArgumentTypes(handler.desc);
        String ciType = hArgs[hArgs.length - 1].getInternalName();
        // A plain CallbackInfo is accepted even for a target that returns a value, whereas Mixin
        // requires CallbackInfoReturnable there.
        if (!ciType.equals(CI) && !ciType.equals(CIR)) {
            throw new IllegalStateException(where + ": handler " + handler.name + " must end with a CallbackInfo argument");
        }
        boolean passArgs = hArgs.length > 1;
        List<AbstractInsnNode> returns = originalReturns.computeIfAbsent(tm, k -> {
            List<AbstractInsnNode> list = new ArrayList<>(); // found before any injection, so injected returns never count
            for (AbstractInsnNode insn : tm.instructions) {
                if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) {
                    list.add(insn);
                }
            }
            return list;
        });
        switch (at) {
            case "HEAD" -> tm.instructions.insert(call(target, tm, handler, ciType, passArgs, cancellable, false));
            case "TAIL" -> {
                if (returns.isEmpty()) {
                    throw new IllegalStateException(where + ": " + tm.name + " has no return for TAIL");
                }
                AbstractInsnNode last = returns.getLast();
                tm.instructions.insertBefore(last, call(target, tm, handler, ciType, passArgs, cancellable, true));
            }
            case "RETURN" -> {
                for (AbstractInsnNode ret : returns) {
                    tm.instructions.insertBefore(ret, call(target, tm, handler, ciType, passArgs, cancellable, true));
                }
            }
            // Only these three points are supported here; Mixin's @At also offers INVOKE, FIELD,
            // NEW and others.
            default -> throw new IllegalStateException(where + ": @At(\"" + at + "\") is not supported (HEAD, TAIL, RETURN)");
        }
    }

    /** Creates the CallbackInfo, calls the handler; at HEAD returns early when cancelled, at a return hands over the value. */
    private static InsnList call(ClassNode target, MethodNode tm, MethodNode handler, String ciType, boolean passArgs,
            boolean cancellable, boolean atReturn) {
        InsnList code = new InsnList();
        Type ret = Type.getReturnType(tm.desc);
        boolean isStatic = (tm.access & ACC_STATIC) != 0;
        boolean valueOnStack = atReturn && ret.getSort() != Type.VOID;
        int value = tm.maxLocals;
        if (valueOnStack) {
            code.add(new VarInsnNode(ret.getOpcode(ISTORE), value));
            tm.maxLocals += ret.getSize();
        }
        int ci = tm.maxLocals++;
        code.add(new TypeInsnNode(NEW, ciType));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(tm.name));
        code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (valueOnStack && ciType.equals(CIR)) {
            code.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
            box(code, ret);
            code.add(new MethodInsnNode(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
        } else {
            code.add(new MethodInsnNode(INVOKESPECIAL, ciType, "<init>", "(Ljava/lang/String;Z)V"));
        }
        code.add(new VarInsnNode(ASTORE, ci));
        if (!isStatic) {
            code.add(new VarInsnNode(ALOAD, 0));
        }
        if (passArgs) {
            int slot = isStatic ? 0 : 1;
            for (Type arg : Type.getArgumentTypes(tm.desc)) {
                code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                slot += arg.getSize();
            }
        }
        code.add(new VarInsnNode(ALOAD, ci));
        int op = isStatic ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        code.add(new MethodInsnNode(op, target.name, handler.name, handler.desc, (target.access & ACC_INTERFACE) != 0));
        if (valueOnStack) {
            if (ciType.equals(CIR)) {
                code.add(new VarInsnNode(ALOAD, ci));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(code, ret);
            } else {
                code.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
            }
        } else if (!atReturn && cancellable) {
            LabelNode go = new LabelNode();
            code.add(new VarInsnNode(ALOAD, ci));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            code.add(new JumpInsnNode(IFEQ, go));
            if (ret.getSort() == Type.VOID) {
                code.add(new InsnNode(RETURN));
            } else {
                code.add(new VarInsnNode(ALOAD, ci));
                code.add(new TypeInsnNode(CHECKCAST, CIR));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(code, ret);
                code.add(new InsnNode(ret.getOpcode(IRETURN)));
            }
            code.add(go);
        }
        return code;
    }

    private static String boxType(Type t) {
        return switch (t.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean";
            case Type.CHAR -> "java/lang/Character";
            case Type.BYTE -> "java/lang/Byte";
            case Type.SHORT -> "java/lang/Short";
            case Type.INT -> "java/lang/Integer";
            case Type.FLOAT -> "java/lang/Float";
            case Type.LONG -> "java/lang/Long";
            case Type.DOUBLE -> "java/lang/Double";
            default -> null;
        };
    }

    private static void box(InsnList code, Type t) {
        String box = boxType(t);
        if (box != null) {
            code.add(new MethodInsnNode(INVOKESTATIC, box, "valueOf", "(" + t.getDescriptor() + ")L" + box + ";"));
        }
    }

    private static void unbox(InsnList code, Type t) {
        String box = boxType(t);
        if (box == null) {
            code.add(new TypeInsnNode(CHECKCAST, t.getSort() == Type.ARRAY ? t.getDescriptor() : t.getInternalName()));
        } else {
            code.add(new TypeInsnNode(CHECKCAST, box));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, box, t.getClassName() + "Value", "()" + t.getDescriptor()));
        }
    }

    /** The mixin constructor's code after its super() call (its field initialisers) goes into each target constructor that calls super. */
    private static void mergeFieldInits(ClassNode target, MethodNode init, String where) {
        AbstractInsnNode superCall = superCall(init);
        if (superCall == null) {
            throw new IllegalStateException(where + ": mixin constructor has no super() call");
        }
        InsnList body = new InsnList();
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode insn : init.instructions) {
            if (insn instanceof LabelNode l) {
                labels.put(l, new LabelNode());
            }
        }
        boolean after = false;
        for (AbstractInsnNode insn : init.instructions) {
            if (after && insn.getOpcode() != RETURN && insn.getType() != AbstractInsnNode.FRAME && insn.getType() != AbstractInsnNode.LINE) {
                body.add(insn.clone(labels));
            }
            after |= insn == superCall;
        }
        if (body.size() == 0) {
            return;
        }
        for (MethodNode m : target.methods) {
            if (m.name.equals("<init>")) {
                AbstractInsnNode call = superCall(m);
                if (call != null && !((MethodInsnNode) call).owner.equals(target.name)) {
                    Map<LabelNode, LabelNode> fresh = new HashMap<>();
                    for (AbstractInsnNode insn : body) {
                        if (insn instanceof LabelNode l) {
                            fresh.put(l, new LabelNode());
                        }
                    }
                    InsnList copy = new InsnList();
                    for (AbstractInsnNode insn : body) {
                        copy.add(insn.clone(fresh));
                    }
                    m.instructions.insert(call, copy);
                    m.maxLocals = Math.max(m.maxLocals, init.maxLocals);
                }
            }
        }
    }

    /** The constructor's own super(...) or this(...) call: the first <init> call not paired with a NEW. */
    private static AbstractInsnNode superCall(MethodNode init) {
        int pending = 0;
        for (AbstractInsnNode insn : init.instructions) {
            if (insn.getOpcode() == NEW) {
                pending++;
            } else if (insn instanceof MethodInsnNode call && call.getOpcode() == INVOKESPECIAL && call.name.equals("<init>")) {
                if (pending == 0) {
                    return insn;
                }
                pending--;
            }
        }
        return null;
    }

    /** Appends the mixin's static initialiser to the target's (creating one if needed). */
    private static void mergeStaticInit(ClassNode target, MethodNode clinit) {
        MethodNode own = method(target, "<clinit>", "()V");
        if (own == null) {
            target.methods.add(clinit);
            return;
        }
        LabelNode start = new LabelNode();
        LabelNode end = new LabelNode();
        for (AbstractInsnNode insn : own.instructions.toArray()) {
            if (insn.getOpcode() == RETURN) {
                own.instructions.set(insn, new JumpInsnNode(GOTO, start));
            }
        }
        own.instructions.add(start);
        for (AbstractInsnNode insn : clinit.instructions.toArray()) {
            clinit.instructions.remove(insn);
            own.instructions.add(insn.getOpcode() == RETURN ? new JumpInsnNode(GOTO, end) : insn);
        }
        own.instructions.add(end);
        own.instructions.add(new InsnNode(RETURN));
        own.tryCatchBlocks.addAll(clinit.tryCatchBlocks);
        own.maxLocals = Math.max(own.maxLocals, clinit.maxLocals);
    }

    /** Makes the target's static initialiser throw, so using the class fails with the weaving error. */
    private static void poison(ClassNode target, String msg) {
        MethodNode clinit = method(target, "<clinit>", "()V");
        if (clinit == null) {
            clinit = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            clinit.instructions.add(new InsnNode(RETURN));
            target.methods.add(clinit);
        }
        InsnList thrower = new InsnList();
        thrower.add(new TypeInsnNode(NEW, "java/lang/IllegalStateException"));
        thrower.add(new InsnNode(DUP));
        thrower.add(new LdcInsnNode(msg));
        thrower.add(new MethodInsnNode(INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "(Ljava/lang/String;)V"));
        thrower.add(new InsnNode(ATHROW));
        clinit.instructions.insert(thrower);
    }

    static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        List<AnnotationNode> all = new ArrayList<>();
        all.addAll(invisible == null ? List.of() : invisible);
        all.addAll(visible == null ? List.of() : visible);
        return all.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static boolean isUnique(List<AnnotationNode> invisible, List<AnnotationNode> visible) {
        return annotation(invisible, visible, UNIQUE) != null;
    }

    private static MethodNode method(ClassNode c, String name, String desc) {
        for (MethodNode m : c.methods) {
            if (m.name.equals(name) && m.desc.equals(desc)) {
                return m;
            }
        }
        return null;
    }

    private static FieldNode field(ClassNode c, String name) {
        for (FieldNode f : c.fields) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static boolean inHierarchy(ClassNode target, String name, String desc) {
        for (ClassNode c = target; c != null; c = c.superName == null ? null : node(c.superName)) {
            if (method(c, name, desc) != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean fieldInHierarchy(ClassNode target, String name) {
        for (ClassNode c = target; c != null; c = c.superName == null ? null : node(c.superName)) {
            if (field(c, name) != null) {
                return true;
            }
        }
        return false;
    }

    private static ClassNode node(String name) {
        byte[] bytes = read(ClassLoader.getSystemClassLoader(), name);
        if (bytes == null) {
            return null;
        }
        ClassNode c = new ClassNode();
        new ClassReader(bytes).accept(c, ClassReader.SKIP_CODE);
        return c;
    }

    static byte[] read(ClassLoader loader, String internalName) {
        try (InputStream in = loader.getResourceAsStream(internalName + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** Common superclass for frame computation, read from class bytes (never loads a class of the app). */
    private static String commonSuper(ClassLoader loader, String a, String b) {
        Set<String> chainA = new LinkedHashSet<>();
        for (String c = a; c != null; c = superOf(loader, c)) {
            if (c.equals(a) && isInterface(loader, c)) {
                return "java/lang/Object";
            }
            chainA.add(c);
        }
        if (isInterface(loader, b)) {
            return "java/lang/Object";
        }
        for (String c = b; c != null; c = superOf(loader, c)) {
            if (chainA.contains(c)) {
                return c;
            }
        }
        return "java/lang/Object";
    }

    private static boolean isInterface(ClassLoader loader, String name) {
        Info i = info(loader, name);
        return i != null && i.isInterface;
    }

    private static String superOf(ClassLoader loader, String name) {
        Info i = info(loader, name);
        return i == null ? null : i.superName;
    }

    private record Info(String superName, boolean isInterface) {
    }

    private static Info info(ClassLoader loader, String name) {
        if (name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")) {
            try {
                Class<?> c = Class.forName(name.replace('/', '.'), false, null);
                Class<?> sup = c.getSuperclass();
                return new Info(sup == null ? null : sup.getName().replace('.', '/'), c.isInterface());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        byte[] bytes = read(loader, name);
        if (bytes == null) {
            return null;
        }
        ClassReader r = new ClassReader(bytes);
        return new Info(r.getSuperName(), (r.getAccess() & ACC_INTERFACE) != 0);
    }
}
