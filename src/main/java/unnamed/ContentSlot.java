/*
 * Emits a fixed-height row around caller-supplied content, in one of two modes picked by kind.
 * Kind 0 builds a layout node whose modifier carries the stored height, sets its policy, locals,
 * key and modifier, and then runs content inside it. Any other kind makes a new kind-0 ContentSlot
 * with the same height and content and passes it, wrapped by qc5.S, to tf7.a. Both modes return
 * gt7.a.
 */
package unnamed;

public final class ContentSlot implements vo2 {
    /**
     * 0 selects the node-building branch; every other value selects the wrapping branch.
     */
    public final int kind;
    public final qz0 content;
    public final float height;

    public ContentSlot(float f, qz0 content, int i) {
        this.kind = i;
        this.height = f;
        this.content = content;
    }

    @Override // unnamed.vo2
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                t01 composer = (t01) obj;
                // When the low two bits of the second argument equal 2 and x() is true, N() is
                // called and nothing else is emitted for this pass.
                if ((((Number) obj2).intValue() & 3) == 2 && ((a11) composer).x()) {
                    ((a11) composer).N();
                } else {
                    // Float.NaN goes in the first size slot and the stored height in the second.
                    zn4 modifier = androidx.compose.foundation.layout.d.a(wn4.a, Float.NaN, this.height);
                    dh6 policy = bh6.a(ot.a, hu2.C, composer, 54);
                    a11 composerImpl = (a11) composer;
                    int i = composerImpl.P;
                    ef5 locals = composerImpl.m();
                    zn4 materialized = ze1.o0(composer, modifier);
                    q01.d.getClass();
                    vx3 factory = p01.b;
                    composerImpl.X();
                    // The O flag chooses between l(factory) and h0(), so the node is either
                    // created from the factory or not.
                    if (composerImpl.O) {
                        composerImpl.l(factory);
                    } else {
                        composerImpl.h0();
                    }
                    zf8.W(composer, p01.f, policy);
                    zf8.W(composer, p01.e, locals);
                    n setKey = p01.g;
                    // The key is written when O is set or when the stored H() differs from P read
                    // above; for example, with P = 5, H() = 5 and O false, the write is skipped.
                    if (composerImpl.O || !zb3.g(composerImpl.H(), Integer.valueOf(i))) {
                        q1.A(i, composerImpl, i, setKey);
                    }
                    zf8.W(composer, p01.d, materialized);
                    // Content runs only after policy, locals, key and modifier are set, and
                    // receives fh6.a, the composer and the flag 6.
                    this.content.invoke(fh6.a, composer, 6);
                    composerImpl.p(true);
                }
                return gt7.a;
            default:
                t01 composer2 = (t01) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((a11) composer2).x()) {
                    ((a11) composer2).N();
                } else {
                    r67 local = sr7.a;
                    // Reuses this height and content in a kind-0 instance, so the node-building
                    // branch still runs, one level down inside tf7.a.
                    tf7.a(((pr7) ((a11) composer2).k(local)).m, qc5.S(-1496122510, new ContentSlot(this.height, this.content, 0), composer2), composer2, 48);
                }
                return gt7.a;
        }
    }
}
