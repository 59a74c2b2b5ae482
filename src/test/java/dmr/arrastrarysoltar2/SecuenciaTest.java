/*
 * Robolectric tests for creating an unlock sequence and a PIN. In crear_secuencia, a tile style is
 * chosen and four tiles are placed twice. When the same set is placed again, the flow either
 * passes it to crear_PIN through extras or, if a PIN is already saved, stores it at once and
 * returns to Menu_Principal with FLAG_ACTIVITY_CLEAR_TOP. The tests check the stored values
 * (VALOR1 to VALOR4 and ESTILO in preferences, the PIN in contrasena_almacenada.txt) and the
 * screen each step opens next.
 */
package dmr.arrastrarysoltar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class SecuenciaTest {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the activity, waits, then picks a style with an ACTION_DOWN at (5, 5) on that style's
	 * view.
	 */
	private static crear_secuencia elegirEstilo(int estilo) {
		crear_secuencia c = Robolectric.buildActivity(crear_secuencia.class).setup().get();
		Apoyo.esperar();
		Apoyo.tocar(c.tablero.findViewById(estilo), MotionEvent.ACTION_DOWN, 5, 5);
		return c;
	}


	@Test
	public void pausarEnElMenuNoDejaUnTableroDeMas() {
		// The count of 18 children checks that, after a pause and resume before a style is chosen,
		// the board holds a single set of tiles.
		crear_secuencia c = Robolectric.buildActivity(crear_secuencia.class).setup().pause().resume().get();
		Apoyo.esperar();
		Apoyo.tocar(c.tablero.findViewById(R.id.estilo2), MotionEvent.ACTION_DOWN, 5, 5);
		// Sixteen tiles, the centre piece and one message.
		assertEquals(18, c.tablero.getChildCount());
	}

	private static Intent siguiente(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void dosVecesElMismoConjuntoPasaACrearPin() {
		// The style index is one less than the style number: estilo3 gives estilofichas 2 here,
		// and estilo5 later gives ESTILO 4.
		crear_secuencia c = elegirEstilo(R.id.estilo3);
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC1, c.fichaB2, c.fichaD3, c.fichaA4);
		// The first placement only asks for confirmation, so no activity has started yet.
		assertEquals(app.getString(R.string.mensaje_confirmar_conjunto), c.mensajeExplicativo.getText().toString());
		assertNull(siguiente(c));
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC1, c.fichaB2, c.fichaD3, c.fichaA4);
		Intent pin = siguiente(c);
		assertEquals(crear_PIN.class.getName(), pin.getComponent().getClassName());
		// The tiles stay in the order they were placed: C1, B2, D3, A4.
		assertArrayEquals(new String[] { "C1", "B2", "D3", "A4" }, pin.getStringArrayExtra("secuencia_a_confirmar"));
		assertEquals(2, pin.getIntExtra("estilofichas", -1));
		// The default of true makes this fail if the extra is missing.
		assertFalse(pin.getBooleanExtra("CAMBIAR_PIN", true));
	}

	@Test
	public void otroConjuntoNoConfirmaYGuardaElPrimero() {
		crear_secuencia c = elegirEstilo(R.id.estilo1);
		// A tile dropped on another group's zone goes back to its place.
		Apoyo.soltarEnZona(c.fichaB1, c.fichacentro, 1, c.anchoficha);
		// getPosX is the tile's home position, so a returned tile has its left edge back there.
		assertEquals(c.fichaB1.getPosX(), c.fichaB1.getLeft());
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC4, c.fichaB1, c.fichaD1, c.fichaA2);
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC4, c.fichaB1, c.fichaD1, c.fichaA3);
		// The second set differs from the first only in its last tile (A3 instead of A2). It shows
		// the mismatch message and starts nothing.
		assertEquals(app.getString(R.string.mensaje_conjunto_incorrecto), c.mensajeExplicativo.getText().toString());
		assertNull(siguiente(c));
		// Placing the first set again confirms it, which shows the first set was kept and not
		// replaced by the rejected one.
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC4, c.fichaB1, c.fichaD1, c.fichaA2);
		assertArrayEquals(new String[] { "C4", "B1", "D1", "A2" }, siguiente(c).getStringArrayExtra("secuencia_a_confirmar"));
	}

	@Test
	public void conPinGuardadoLaSecuenciaSeGuardaAlConfirmar() throws Exception {
		// With a PIN already stored, confirming skips crear_PIN and saves the sequence directly.
		Apoyo.guardarPin("1234");
		crear_secuencia c = elegirEstilo(R.id.estilo5);
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC3, c.fichaB4, c.fichaD2, c.fichaA1);
		Apoyo.ponerFichas(c.fichacentro, c.anchoficha, c.fichaC3, c.fichaB4, c.fichaD2, c.fichaA1);
		Intent menu = siguiente(c);
		assertEquals(Menu_Principal.class.getName(), menu.getComponent().getClassName());
		// Masking ignores any other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("C3", Apoyo.prefs().getString("VALOR1", null));
		assertEquals("A1", Apoyo.prefs().getString("VALOR4", null));
		assertEquals(4, Apoyo.prefs().getInt("ESTILO", -1));
	}

	/**
	 * Builds crear_PIN with the same extras crear_secuencia sends. cambiar selects change-PIN
	 * mode.
	 */
	private crear_PIN abrirCrearPin(boolean cambiar) {
		Intent datos = new Intent(app, crear_PIN.class);
		datos.putExtra("secuencia_a_confirmar", new String[] { "C2", "B3", "D4", "A1" });
		datos.putExtra("estilofichas", 3);
		datos.putExtra("CAMBIAR_PIN", cambiar);
		return Robolectric.buildActivity(crear_PIN.class, datos).setup().get();
	}

	/**
	 * Reads the first line of the PIN file from the app's private storage.
	 */
	private String pinGuardado() throws Exception {
		BufferedReader fin = new BufferedReader(new InputStreamReader(app.openFileInput("contrasena_almacenada.txt")));
		String pin = fin.readLine();
		fin.close();
		return pin;
	}

	@Test
	public void crearPinGuardaElPinYLaSecuencia() throws Exception {
		crear_PIN p = abrirCrearPin(false);
		// With the PIN field empty, saving only shows a toast: no file, no preferences and no next
		// screen.
		p.findViewById(R.id.guardar).performClick();
		assertEquals(app.getString(R.string.mensaje_pin_no_establecido), ShadowToast.getTextOfLatestToast());
		assertFalse(app.getFileStreamPath("contrasena_almacenada.txt").exists());
		assertFalse(Apoyo.prefs().contains("VALOR1"));
		assertNull(siguiente(p));

		((EditText) p.findViewById(R.id.pin)).setText("4321");
		p.findViewById(R.id.guardar).performClick();
		assertEquals("4321", pinGuardado());
		assertEquals("C2", Apoyo.prefs().getString("VALOR1", null));
		assertEquals("B3", Apoyo.prefs().getString("VALOR2", null));
		assertEquals("D4", Apoyo.prefs().getString("VALOR3", null));
		assertEquals("A1", Apoyo.prefs().getString("VALOR4", null));
		// ESTILO stores the passed style index as it is, 3 here.
		assertEquals(3, Apoyo.prefs().getInt("ESTILO", -1));
		Intent menu = siguiente(p);
		assertEquals(Menu_Principal.class.getName(), menu.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The lock screen reads back what was stored, and stays up.
		assertFalse(shadowOf(BloqueoTest.arrancar()).isStoppedBySelf());
	}

	@Test
	public void cambiarPinNoTocaLaSecuencia() throws Exception {
		// In change mode, a two-digit PIN is accepted and only the PIN file is written.
		crear_PIN p = abrirCrearPin(true);
		((EditText) p.findViewById(R.id.pin)).setText("55");
		p.findViewById(R.id.guardar).performClick();
		assertEquals("55", pinGuardado());
		// The sequence preferences stay untouched in change mode.
		assertFalse(Apoyo.prefs().contains("VALOR1"));
		assertEquals(Menu_Principal.class.getName(), siguiente(p).getComponent().getClassName());
	}
}
