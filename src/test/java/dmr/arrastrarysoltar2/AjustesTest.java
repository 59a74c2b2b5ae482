/*
 * Robolectric tests of the settings screens: clock type, the digital and analogue clock menus, the
 * lock-text menu, the position picker and ColorPickerActivity. Each test taps list rows through
 * pulsarFila and reads the intent that was started. It drives the edit dialogs with
 * ShadowAlertDialog and checks what reached the shared preferences through Apoyo.prefs. Each test
 * starts with empty preferences, which the contains checks depend on.
 */
package dmr.arrastrarysoltar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AjustesTest {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the row with a null view and an id equal to its position. It returns the next started
	 * activity, or null when the row starts none.
	 */
	private static Intent pulsarFila(Activity a, ListView lista, int fila) {
		lista.performItemClick(null, fila, fila);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Types into the open dialog and presses its save button; returns what the next dialog shows. */
	private static String escribirYGuardar(String texto) {
		// A null result means the dialog was accepted and not reopened; otherwise the text of the
		// new dialog shows what it was prefilled with after a refusal.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialogo).getView()).setText(texto);
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted main-looper work, so a reopened dialog exists before it is looked up.
		Apoyo.esperar();
		AlertDialog otro = ShadowAlertDialog.getLatestAlertDialog();
		return otro == dialogo ? null : ((EditText) shadowOf(otro).getView()).getText().toString();
	}

	@Test
	public void tipoDeReloj() {
		// With no TIPOHORA stored, row 1 (digital) is checked. Row 2 opens the analogue menu and
		// stores 2. Row 1 opens the digital menu. Row 0 opens nothing and stores 0, which a fresh
		// screen then shows checked.
		Configuracion_Hora_Fecha c = Robolectric.setupActivity(Configuracion_Hora_Fecha.class);
		ListView lista = c.getListView();
		// The list has no child rows until the looper runs its layout pass.
		Apoyo.esperar();
		assertEquals(3, lista.getChildCount());
		assertEquals(1, lista.getCheckedItemPosition());
		assertEquals(Atributos_hora_fecha_analogo.class.getName(), pulsarFila(c, lista, 2).getComponent().getClassName());
		assertEquals(2, Apoyo.prefs().getInt("TIPOHORA", -1));
		assertEquals(Atributos_hora_fecha.class.getName(), pulsarFila(c, lista, 1).getComponent().getClassName());
		assertNull(pulsarFila(c, lista, 0));
		assertEquals(0, Apoyo.prefs().getInt("TIPOHORA", -1));
		assertEquals(0, Robolectric.setupActivity(Configuracion_Hora_Fecha.class).getListView().getCheckedItemPosition());
	}

	/** Colour row 0, position row 1, then the size rows, as both clock menus lay them. */
	private void menuDeReloj(Activity a, String[] tamanos) {
		ListView lista = (ListView) a.findViewById(R.id.list);
		Intent color = pulsarFila(a, lista, 0);
		assertEquals(ColorPickerActivity.class.getName(), color.getComponent().getClassName());
		assertEquals("COLORFECHA", color.getStringExtra("SELECION"));
		Intent posicion = pulsarFila(a, lista, 1);
		assertEquals(Configuracion_posicion_hora.class.getName(), posicion.getComponent().getClassName());
		assertEquals("POSICIONHORA", posicion.getStringExtra("EXTRAVISTA"));
		for (int i = 0; i < tamanos.length; i++) {
			pulsarFila(a, lista, 2 + i);
			// Expects 42 for the hour and 22 for the date when nothing is stored, the same sizes
			// the lock screen shows by default.
			String anterior = String.valueOf(Apoyo.prefs().getInt(tamanos[i], tamanos[i].equals("TAMANOHORA") ? 42 : 22));
			assertEquals(anterior, ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
			// Refused entries store nothing and ask again, prefilled with the stored size.
			for (String malo : new String[] { "", "4", "300" }) {
				// "", "4" and "300" are each refused with the size toast and the dialog reopens;
				// the bounds 5 and 299 are then accepted.
				assertEquals(anterior, escribirYGuardar(malo));
				assertEquals(app.getString(R.string.mensaje_tamano_texto_mayor), ShadowToast.getTextOfLatestToast());
				// Also proves that nothing was written by a refused entry.
				assertFalse(Apoyo.prefs().contains(tamanos[i]));
			}
			assertNull(escribirYGuardar("5"));
			assertEquals(5, Apoyo.prefs().getInt(tamanos[i], 0));
			// The accepted dialog has closed, so the row is tapped again to enter the upper bound.
			pulsarFila(a, lista, 2 + i);
			assertNull(escribirYGuardar("299"));
			assertEquals(299, Apoyo.prefs().getInt(tamanos[i], 0));
		}
	}

	@Test
	public void atributosDelRelojDigital() {
		// The digital menu has two size rows (hour and date); the analogue one below has only the
		// date.
		menuDeReloj(Robolectric.setupActivity(Atributos_hora_fecha.class), new String[] { "TAMANOHORA", "TAMANOFECHA" });
	}

	@Test
	public void atributosDelRelojAnalogo() {
		menuDeReloj(Robolectric.setupActivity(Atributos_hora_fecha_analogo.class), new String[] { "TAMANOFECHA" });
	}

	@Test
	public void atributosDelTexto() {
		// Expects an AdView as the first child of anuncio, and four rows: text, colour, position
		// and size.
		Atributos_texto_bloqueo a = Robolectric.setupActivity(Atributos_texto_bloqueo.class);
		assertTrue(((LinearLayout) a.findViewById(R.id.anuncio)).getChildAt(0) instanceof AdView);
		ListView lista = (ListView) a.findViewById(R.id.list);
		Apoyo.esperar();
		assertEquals(4, lista.getChildCount());
		pulsarFila(a, lista, 0);
		// With no TEXTO stored, the text dialog is prefilled with the app name.
		assertEquals(app.getString(R.string.app_name),
				((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		escribirYGuardar("Bloqueado");
		assertEquals("Bloqueado", Apoyo.prefs().getString("TEXTO", null));
		// The text menu sends its own keys, COLORTEXTO and POSICIONTEXT, instead of the clock's
		// COLORFECHA and POSICIONHORA.
		assertEquals("COLORTEXTO", pulsarFila(a, lista, 1).getStringExtra("SELECION"));
		assertEquals("POSICIONTEXT", pulsarFila(a, lista, 2).getStringExtra("EXTRAVISTA"));
		pulsarFila(a, lista, 3);
		escribirYGuardar("40");
		assertEquals(40, Apoyo.prefs().getInt("TAMANOTEXTO", 0));
	}

	/**
	 * Opens the position picker with the key it should read and write passed as EXTRAVISTA.
	 */
	private Configuracion_posicion_hora abrirPosicion(String clave) {
		return Robolectric.buildActivity(Configuracion_posicion_hora.class,
				new Intent(app, Configuracion_posicion_hora.class).putExtra("EXTRAVISTA", clave)).setup().get();
	}

	@Test
	public void posicionGuardadaBajoLaClaveDada() {
		// Defaults: the hour key shows row 0 (top) and the text key shows row 2 (bottom), matching
		// the lock screen's default layout.
		assertEquals(0, abrirPosicion("POSICIONHORA").getListView().getCheckedItemPosition());
		Configuracion_posicion_hora p = abrirPosicion("POSICIONTEXT");
		assertEquals(2, p.getListView().getCheckedItemPosition());
		// Row 1 must be stored under the given key only, followed by a toast and finish; a new
		// picker then shows row 1 checked.
		p.getListView().performItemClick(null, 1, 1);
		assertEquals(1, Apoyo.prefs().getInt("POSICIONTEXT", -1));
		assertFalse(Apoyo.prefs().contains("POSICIONHORA"));
		assertEquals(app.getString(R.string.mensaje_posicion_guardada), ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
		assertEquals(1, abrirPosicion("POSICIONTEXT").getListView().getCheckedItemPosition());
	}

	/**
	 * Passes the exact intent the menu started, so the SELECION key comes from the menu row and
	 * not from the test.
	 */
	private ColorPickerActivity abrirColor(Activity menu, int fila) {
		Intent color = pulsarFila(menu, (ListView) menu.findViewById(R.id.list), fila);
		return Robolectric.buildActivity(ColorPickerActivity.class, color).setup().get();
	}

	@Test
	public void elColorSeGuardaBajoLaClaveDelMenu() {
		ColorPickerActivity c = abrirColor(Robolectric.setupActivity(Atributos_texto_bloqueo.class), 1);
		((LinearLayout) c.findViewById(R.id.colores)).getChildAt(2).performClick();
		c.findViewById(R.id.guardar).performClick();
		assertEquals(Color.RED, Apoyo.prefs().getInt("COLORTEXTO", 0));
		assertFalse(Apoyo.prefs().contains("COLORFECHA"));
		assertTrue(c.isFinishing());

		c = abrirColor(Robolectric.setupActivity(Atributos_hora_fecha.class), 0);
		((LinearLayout) c.findViewById(R.id.colores)).getChildAt(6).performClick();
		c.findViewById(R.id.guardar).performClick();
		assertEquals(Color.BLUE, Apoyo.prefs().getInt("COLORFECHA", 0));
		// Saving again without a choice keeps the stored colour.
		c = abrirColor(Robolectric.setupActivity(Atributos_hora_fecha_analogo.class), 0);
		// No swatch was tapped, so colorElegido still holds the loaded BLUE and saving writes it
		// back. The analogue menu's row 0 uses the same COLORFECHA key.
		c.findViewById(R.id.guardar).performClick();
		assertEquals(Color.BLUE, Apoyo.prefs().getInt("COLORFECHA", 0));
	}
}
