package dmr.arrastrarysoltar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BloqueoTest {

	@Before
	public void guardarSecuenciaYPin() throws Exception {
		Apoyo.prefs().edit().putString("VALOR1", "C1").putString("VALOR2", "B2").putString("VALOR3", "D3")
				.putString("VALOR4", "A4").commit();
		Apoyo.guardarPin("1234");
		Servicio.setSegundoplano(false);
		Servicio.permiso_salir(false);
	}

	static arrastrarySoltar arrancar() {
		arrastrarySoltar s = Robolectric.buildService(arrastrarySoltar.class).create().get();
		Apoyo.esperar();
		return s;
	}

	@Test
	public void laSecuenciaCorrectaAbre() {
		arrastrarySoltar s = arrancar();
		System.out.println("tablero " + s.tablero.getRight() + "x" + s.tablero.getBottom());
		Apoyo.tocar(s.tablero, MotionEvent.ACTION_DOWN, 10, 10);
		System.out.println("a=" + s.anchoficha + " centro " + s.fichacentro.getLeft() + "," + s.fichacentro.getTop());
		Apoyo.soltarEnZona(s.fichaC1, s.fichacentro, 1, s.anchoficha);
		Apoyo.soltarEnZona(s.fichaB2, s.fichacentro, 2, s.anchoficha);
		Apoyo.soltarEnZona(s.fichaD3, s.fichacentro, 3, s.anchoficha);
		Apoyo.soltarEnZona(s.fichaA4, s.fichacentro, 4, s.anchoficha);
		assertTrue(shadowOf(s).isStoppedBySelf());
		assertTrue(Apoyo.prefs().getBoolean("ESTADO_PERMISO_SALIR", false));
	}
}
