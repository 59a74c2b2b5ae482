/*
 * Robolectric tests of the lock-screen service arrastrarySoltar together with Servicio,
 * Teclado_numerico and the Apoyo helpers. Each test first stores the sequence C1, B2, D3, A4 and
 * the PIN 1234, then resets Servicio's two static flags. The service is built with buildService.
 * Before the first touch it shows the background, clock, date and text; a touch on tablero swaps
 * in the chosen lock (tiles, keypad or slider). An opening is checked through abierto, and
 * failures are checked through the vibration length, rebuilt tiles and the PIN dialog.
 */
package dmr.arrastrarysoltar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BloqueoTest {
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void guardarSecuenciaYPin() throws Exception {
		Apoyo.guardarSecuenciaYPin();
		// Servicio keeps its flags in static fields, so they are set back explicitly before each
		// test.
		Servicio.setSegundoplano(false);
		Servicio.permiso_salir(false);
	}

	/**
	 * create() runs the service's onCreate; esperar then flushes its posted work, such as layout
	 * and toasts.
	 */
	static arrastrarySoltar arrancar() {
		arrastrarySoltar s = Robolectric.buildService(arrastrarySoltar.class).create().get();
		Apoyo.esperar();
		return s;
	}

	/**
	 * The down touch at (10, 10) is what replaces the clock view with the lock, as
	 * comprobarTablero checks by finding no reloj or texto.
	 */
	static arrastrarySoltar arrancarYTocar() {
		arrastrarySoltar s = arrancar();
		Apoyo.tocar(s.tablero, MotionEvent.ACTION_DOWN, 10, 10);
		return s;
	}

	/**
	 * The three signs of an opening: the service stopped itself, Servicio.salir is true and
	 * ESTADO_PERMISO_SALIR is stored. These are the steps Teclado_numerico also takes, except that
	 * it uses stopService.
	 */
	private boolean abierto(arrastrarySoltar s) {
		return shadowOf(s).isStoppedBySelf() && (Boolean) ReflectionHelpers.getStaticField(Servicio.class, "salir")
				&& Apoyo.prefs().getBoolean("ESTADO_PERMISO_SALIR", false);
	}

	/**
	 * The shadow reports the length of the last vibrate call: 40 ms per touch and 120 ms for a
	 * failure.
	 */
	private long vibracion() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}


	@Test
	public void sinSecuenciaOSinPinAvisaYSeDetiene() {
		// Removing only VALOR3 is enough for the sequence to count as unset.
		Apoyo.prefs().edit().remove("VALOR3").commit();
		arrastrarySoltar s = arrancar();
		assertEquals(app.getString(R.string.mensaje_secuencia_no_establecida), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(s).isStoppedBySelf());
		// salir is true, so Servicio's screen-off receiver, which starts the lock when
		// !segundoplano || salir, will try again next time.
		assertTrue((Boolean) ReflectionHelpers.getStaticField(Servicio.class, "salir"));

		Apoyo.prefs().edit().putString("VALOR3", "D3").commit();
		// Cleared again so the PIN case must set salir itself.
		Servicio.permiso_salir(false);
		app.deleteFile("contrasena_almacenada.txt");
		s = arrancar();
		assertEquals(app.getString(R.string.mensaje_pin_no_establecido), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(s).isStoppedBySelf());
		assertTrue((Boolean) ReflectionHelpers.getStaticField(Servicio.class, "salir"));
	}

	@Test
	public void muestraFondoRelojFechaYTextoPorDefecto() {
		arrastrarySoltar s = arrancar();
		// With no IMAGENFONDO the default background is used, the same 36 by 64 bitmap checked
		// again when the stored file is missing.
		assertFalse(shadowOf(s).isStoppedBySelf());
		Bitmap fondo = ((BitmapDrawable) s.tablero.getBackground()).getBitmap();
		assertEquals(36, fondo.getWidth());
		assertEquals(64, fondo.getHeight());

		DigitalClock reloj = (DigitalClock) s.tablero.findViewById(R.id.reloj);
		// Defaults: a white 42-size digital clock, today's date in the default format at size 22,
		// and the app name as the text.
		assertEquals(42f, reloj.getTextSize(), 0.01);
		assertEquals(Color.WHITE, reloj.getCurrentTextColor());
		TextView fecha = (TextView) s.tablero.findViewById(R.id.fecha);
		assertEquals(DateFormat.getDateInstance().format(new Date()), fecha.getText().toString());
		assertEquals(22f, fecha.getTextSize(), 0.01);
		TextView texto = (TextView) s.tablero.findViewById(R.id.texto);
		assertEquals(app.getString(R.string.app_name), texto.getText().toString());
		// Clock at the top, the date below it, the text at the bottom.
		assertTrue(reloj.getBottom() <= fecha.getTop());
		assertEquals(0, reloj.getTop());
		assertEquals(s.tablero.getHeight(), texto.getBottom());
	}

	@Test
	public void losAjustesGuardadosCambianRelojFechaYTexto() {
		// TIPOHORA 2 picks the analogue clock. Position 2 for both the clock and the text stacks
		// the clock, date and text at the bottom in that order.
		Apoyo.prefs().edit().putInt("TIPOHORA", 2).putInt("POSICIONHORA", 2).putInt("POSICIONTEXT", 2)
				.putString("TEXTO", "Hola").putInt("COLORTEXTO", Color.RED).putInt("COLORFECHA", Color.BLUE)
				.putInt("TAMANOTEXTO", 30).putInt("TAMANOFECHA", 18).commit();
		arrastrarySoltar s = arrancar();
		View reloj = s.tablero.findViewById(R.id.reloj);
		TextView fecha = (TextView) s.tablero.findViewById(R.id.fecha);
		TextView texto = (TextView) s.tablero.findViewById(R.id.texto);
		assertTrue(reloj instanceof AnalogClock);
		assertEquals(Color.BLUE, fecha.getCurrentTextColor());
		assertEquals(18f, fecha.getTextSize(), 0.01);
		assertEquals("Hola", texto.getText().toString());
		assertEquals(Color.RED, texto.getCurrentTextColor());
		assertEquals(30f, texto.getTextSize(), 0.01);
		// All at the bottom: clock above the date, the date above the text.
		assertEquals(s.tablero.getHeight(), texto.getBottom());
		assertEquals(texto.getTop(), fecha.getBottom());
		assertEquals(fecha.getTop(), reloj.getBottom());

		// TIPOHORA 0 removes both the clock and the date.
		Apoyo.prefs().edit().putInt("TIPOHORA", 0).commit();
		s = arrancar();
		assertNull(s.tablero.findViewById(R.id.reloj));
		assertNull(s.tablero.findViewById(R.id.fecha));
	}

	@Test
	public void laImagenDeFondoSeGiraSegunExifOQuedaFondo1() throws Exception {
		File foto = new File(app.getFilesDir(), "foto.jpg");
		// A 40 by 20 JPEG tagged ROTATE_90 must come back 20 by 40, with width and height swapped
		// by the rotation.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", foto);
		ExifInterface exif = new ExifInterface(foto.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Apoyo.prefs().edit().putString("IMAGENFONDO", foto.getPath()).commit();
		Bitmap fondo = ((BitmapDrawable) arrancar().tablero.getBackground()).getBitmap();
		assertEquals(20, fondo.getWidth());
		assertEquals(40, fondo.getHeight());

		// A path to a file that does not exist falls back to the default background.
		Apoyo.prefs().edit().putString("IMAGENFONDO", new File(app.getFilesDir(), "no_hay.jpg").getPath()).commit();
		fondo = ((BitmapDrawable) arrancar().tablero.getBackground()).getBitmap();
		assertEquals(36, fondo.getWidth());
		assertEquals(64, fondo.getHeight());
	}

	/**
	 * Collects every MiImageView child: the sixteen tiles A1 to D4 plus the centre piece, 17 in
	 * all.
	 */
	private static List<View> piezas(RelativeLayout tablero) {
		List<View> piezas = new ArrayList<View>();
		for (int i = 0; i < tablero.getChildCount(); i++) {
			if (tablero.getChildAt(i) instanceof MiImageView) {
				piezas.add(tablero.getChildAt(i));
			}
		}
		return piezas;
	}

	/** The sixteen tiles and the centre piece lie on the board, none over another. */
	private static void comprobarTablero(arrastrarySoltar s) {
		assertNull(s.tablero.findViewById(R.id.reloj));
		assertNull(s.tablero.findViewById(R.id.texto));
		List<View> piezas = piezas(s.tablero);
		assertEquals(17, piezas.size());
		Rect tablero = new Rect(0, 0, s.tablero.getWidth(), s.tablero.getHeight());
		for (View p : piezas) {
			Rect r = new Rect(p.getLeft(), p.getTop(), p.getRight(), p.getBottom());
			assertTrue(r.toString(), tablero.contains(r));
			for (View q : piezas) {
				assertTrue(p == q || !Rect.intersects(r, new Rect(q.getLeft(), q.getTop(), q.getRight(), q.getBottom())));
			}
		}
		// The centre piece is centred horizontally within 1 px, which allows for integer division
		// of odd widths.
		assertEquals(s.tablero.getWidth() / 2, (s.fichacentro.getLeft() + s.fichacentro.getRight()) / 2, 1);
	}

	@Test
	public void unToqueColocaLasFichasEnVerticalYEnHorizontal() {
		arrastrarySoltar s = arrancarYTocar();
		assertTrue(s.tablero.getWidth() < s.tablero.getHeight());
		comprobarTablero(s);

		// Switches the qualifiers to landscape, so a new service lays out on a board wider than it
		// is tall.
		RuntimeEnvironment.setQualifiers("+land");
		s = arrancarYTocar();
		assertTrue(s.tablero.getWidth() > s.tablero.getHeight());
		comprobarTablero(s);
	}

	@Test
	public void laSecuenciaCorrectaAbreConSonido() {
		// SONIDO n selects SONIDOS[n-1], so 3 means R.raw.sonido3.
		Apoyo.prefs().edit().putInt("SONIDO", 3).commit();
		arrastrarySoltar s = arrancarYTocar();
		SoundPool sonidos = ReflectionHelpers.getField(s, "soundPool");
		// Reports sonido3 as loaded, so the success sound can be recorded as played.
		shadowOf(sonidos).notifyResourceLoaded(R.raw.sonido3, true);
		// Drops C1, B2, D3 and A4 into zones 1 to 4, matching VALOR1 to VALOR4.
		Apoyo.ponerFichas(s.fichacentro, s.anchoficha, s.fichaC1, s.fichaB2, s.fichaD3, s.fichaA4);
		assertTrue(abierto(s));
		assertTrue(shadowOf(sonidos).wasResourcePlayed(R.raw.sonido3));
	}

	@Test
	public void cadaFichaEntraSoloEnSuZonaLibre() {
		arrastrarySoltar s = arrancarYTocar();
		// A B tile dropped on zone 1 and a second C tile dropped on the taken zone 1 go back.
		Apoyo.soltarEnZona(s.fichaB1, s.fichacentro, 1, s.anchoficha);
		// A refused tile returns to the start place kept by MiImageView.
		assertEquals(s.fichaB1.getPosX(), s.fichaB1.getLeft());
		assertEquals(s.fichaB1.getPosY(), s.fichaB1.getTop());
		// C2 is accepted into zone 1 where B1 was not, and then holds it, so C1 dropped there
		// bounces.
		Apoyo.soltarEnZona(s.fichaC2, s.fichacentro, 1, s.anchoficha);
		Apoyo.soltarEnZona(s.fichaC1, s.fichacentro, 1, s.anchoficha);
		assertEquals(s.fichaC1.getPosX(), s.fichaC1.getLeft());
		// Picking up C2 frees zone 1 for C1, and the right set opens.
		Apoyo.soltarEnZona(s.fichaC2, s.fichacentro, 4, s.anchoficha);
		Apoyo.ponerFichas(s.fichacentro, s.anchoficha, s.fichaC1, s.fichaB2, s.fichaD3, s.fichaA4);
		assertTrue(abierto(s));
	}

	@Test
	public void tresConjuntosErroneosPidenElPin() {
		arrastrarySoltar s = arrancarYTocar();
		for (int intento = 1; intento <= 3; intento++) {
			// Keeps the old C2 so assertNotSame can prove that the tiles were recreated.
			MiImageView c2 = s.fichaC2;
			Apoyo.ponerFichas(s.fichacentro, s.anchoficha, s.fichaC2, s.fichaB2, s.fichaD3, s.fichaA4);
			assertFalse(shadowOf(s).isStoppedBySelf());
			assertEquals(120, vibracion());
			// The tiles are laid out again at their starting places.
			assertNotSame(c2, s.fichaC2);
			assertEquals(s.fichaC2.getPosX(), s.fichaC2.getLeft());
			AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog must be showing after the third attempt only.
			assertEquals(intento == 3, pin != null && pin.isShowing());
		}
		AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
		EditText campo = (EditText) shadowOf(pin).getView();
		campo.setText("9999");
		pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoyo.esperar();
		assertEquals("", campo.getText().toString());
		assertFalse(shadowOf(s).isStoppedBySelf());
		campo.setText("1234");
		pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoyo.esperar();
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	/**
	 * Clicks, for each digit, the board button whose label is that digit.
	 */
	private static void teclear(RelativeLayout tablero, String digitos) {
		for (char d : digitos.toCharArray()) {
			for (int i = 0; i < tablero.getChildCount(); i++) {
				View v = tablero.getChildAt(i);
				if (v instanceof Button && ((Button) v).getText().toString().equals(String.valueOf(d))) {
					v.performClick();
				}
			}
		}
	}

	@Test
	public void elTecladoAbreConElPin() {
		// SEGURIDAD 1 selects the keypad; SONIDO 5 selects sonido5.
		Apoyo.prefs().edit().putInt("SEGURIDAD", 1).putInt("SONIDO", 5).commit();
		arrastrarySoltar s = arrancarYTocar();
		int teclas = 0;
		// Every Button child must lie fully inside the board, and there must be exactly ten, one
		// per digit.
		for (int i = 0; i < s.tablero.getChildCount(); i++) {
			if (s.tablero.getChildAt(i) instanceof Button) {
				Rect r = new Rect();
				s.tablero.getChildAt(i).getHitRect(r);
				assertTrue(new Rect(0, 0, s.tablero.getWidth(), s.tablero.getHeight()).contains(r));
				teclas++;
			}
		}
		assertEquals(10, teclas);
		// 9999 has the PIN's length of 4, so it is cleared with a 120 ms vibration and no service
		// is stopped.
		teclear(s.tablero, "9999");
		assertEquals(120, vibracion());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		// The wrong entry was cleared, so the PIN now opens.
		teclear(s.tablero, "1234");
		// Teclado_numerico stops the service through stopService, so the stop shows up on the
		// application and not as stopSelf.
		Intent parada = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(arrastrarySoltar.class.getName(), parada.getComponent().getClassName());
		assertTrue((Boolean) ReflectionHelpers.getStaticField(Servicio.class, "salir"));
		assertTrue(Apoyo.prefs().getBoolean("ESTADO_PERMISO_SALIR", false));
		assertTrue(shadowOf(s.teclado.soundPool).wasResourcePlayed(R.raw.sonido5));
	}

	@Test
	public void deslizarPasadoEl70PorCientoAbre() {
		// SEGURIDAD 2 selects the slider, whose handle is R.id.deslizar.
		Apoyo.prefs().edit().putInt("SEGURIDAD", 2).commit();
		arrastrarySoltar s = arrancarYTocar();
		MiImageView asa = (MiImageView) s.tablero.findViewById(R.id.deslizar);
		int ancho = s.tablero.getWidth();
		int mitad = asa.getWidth() / 2;
		Apoyo.tocar(asa, MotionEvent.ACTION_DOWN, asa.getLeft(), asa.getTop());
		// Releasing at 60% of the board width is not enough: the handle returns to its start and
		// the lock stays.
		Apoyo.tocar(asa, MotionEvent.ACTION_MOVE, (int) (ancho * 0.6) + mitad, asa.getTop());
		Apoyo.tocar(asa, MotionEvent.ACTION_UP, (int) (ancho * 0.6) + mitad, asa.getTop());
		assertFalse(shadowOf(s).isStoppedBySelf());
		assertEquals(asa.getPosX(), asa.getLeft());
		Apoyo.tocar(asa, MotionEvent.ACTION_DOWN, asa.getLeft(), asa.getTop());
		// Moving to 75% opens the lock during the move, with no release. On a 320 px board these
		// points are 192 and 240 px.
		Apoyo.tocar(asa, MotionEvent.ACTION_MOVE, (int) (ancho * 0.75) + mitad, asa.getTop());
		assertTrue(abierto(s));
	}

	@Test
	public void unGiroReiniciaElServicio() {
		// A configuration change makes the service stop itself and start a fresh arrastrarySoltar,
		// so the layout is rebuilt for the new orientation.
		arrastrarySoltar s = arrancar();
		s.onConfigurationChanged(new Configuration());
		assertTrue(shadowOf(s).isStoppedBySelf());
		Intent nuevo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(arrastrarySoltar.class.getName(), nuevo.getComponent().getClassName());
	}
}
