/*
 * Implements a one-argument function whose body is chosen by tag from four cases; any other tag
 * throws via FieldHasher.j.
 */
package unnamed

class SwitchFunction(arity: Int, @JvmField val tag: Int) : yw3(arity),
    Function1<Any?, Any?> {

    // The first argument is ignored; these instances always take one parameter
    constructor(ignored: Any?, tag: Int) : this(1, tag)

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> (p1 as yi2).E0(7)
            1 -> {
                p1 as fj5
                // The cast is the only check, so a wrong type throws and a right one always gives
                // true.
                true
            }
            2 -> {
                val member = p1 as cj0
                // True only for DECLARATION members whose ep1.g key is already in fg3.j.
                if (member.c() == bj0.DECLARATION) {
                    val descriptor = member.l_2() as nr0
                    fg3.j.containsKey(ep1.g(descriptor))
                } else {
                    false
                }
            }

            3 -> {
                val builder = p1 as hw6
                // The concatenation yields "java/util/Spliterator", passed with mk5.b for both
                // remaining arguments.
                builder.c("java/util/" + "Spliterator", mk5.b, mk5.b)
                Unit
            }
            else -> throw FieldHasher.j(p1)
        }
    }
}
