package app.ui

import q1.n0_2

class GradientBackground(
    val color: Long,
    val colors: List<q1.u_2>
) : ka.c_2 {

    override fun invoke(value: Any?): Any? {
        val scope = value as s1.d_2
        // This fill is drawn first, so the second draw call layers its highlight on top.
        s1.d_2.H(
            scope,
            lb.n.z(
                x9.m_2.B(
                    q1.u_2(n0_2.s(color, q1.u_2.e, 0.035f)),
                    q1.u_2(color),
                    q1.u_2(n0_2.s(color, q1.u_2.b, 0.22f))
                )
            ),
            0L, 0L, 0.0f, null, 0, 126
        )
        // Radial highlight centered near the top edge
        s1.d_2.H(
            scope,
            lb.n.y(
                x9.m_2.B(
                    q1.u_2(q1.u_2.c(0.16f, (x9.l_2.Z(colors) as q1.u_2).a)),
                    q1.u_2(q1.u_2.c(0.06f, (x9.l_2.g0(colors) as q1.u_2).a)),
                    q1.u_2(q1.u_2.i)
                ),
                j5.x_2.l(p1.f_2.d(scope.g()) / 2f, p1.f_2.b(scope.g()) * 0.1f),
                p1.f_2.d(scope.g()) * 0.85f,
                8
            ),
            0L, 0L, 0.0f, null, 0, 126
        )
        return Unit
    }
}
