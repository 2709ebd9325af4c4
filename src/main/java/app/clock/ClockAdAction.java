package app.clock;

public final class ClockAdAction extends b.b.b.a.a.b_2 {
	@Override
	public void a() {
		a.c.a.a_2.k.a(new b.b.b.a.a.d.a_2().a());
	}
}
