/*
 * Robolectric tests for two flows: opening the main menu starts Servicio and its three list rows
 * open their screens, and a screen-off broadcast starts the arrastrarySoltar lock screen only
 * while no lock screen is already up. The @Before step resets Servicio's settings so each test
 * starts from the same state.
 */
package dmr.arrastrarysoltar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuServicioTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Resets Servicio's two static settings before each test, so no test inherits a value that an
	 * earlier test set.
	 */
	@Before
	public void sinBloqueo() {
		Servicio.setSegundoplano(false);
		Servicio.permiso_salir(false);
	}

	@Test
	public void elMenuArmaElBloqueoYAbreSusPantallas() {
		Menu_Principal m = Robolectric.buildActivity(Menu_Principal.class).setup().get();
		// getNextStartedService takes the intent off the queue, so the checks that follow see only
		// later starts.
		assertEquals(Servicio.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ListView lista = (ListView) m.findViewById(R.id.list);
		Apoyo.esperar();
		assertEquals(3, lista.getChildCount());
		assertEquals(app.getString(R.string.mensaje_crear_secuencia), ((TextView) lista.getChildAt(0).findViewById(R.id.txt)).getText());
		Class<?>[] pantallas = { crear_secuencia.class, Configuracion_Hora_Fecha.class, Atributos_texto_bloqueo.class };
		// Clicking row i must open pantallas[i], and each click takes exactly one started activity
		// off the queue.
		for (int fila = 0; fila < pantallas.length; fila++) {
			lista.performItemClick(lista.getChildAt(fila), fila, fila);
			assertEquals(pantallas[fila].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Returns the class name of the next started service after a screen-off broadcast, or null
	 * when the broadcast started nothing.
	 */
	private String pantallaApagada() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Apoyo.esperar();
		Intent iniciado = shadowOf(app).getNextStartedService();
		return iniciado == null ? null : iniciado.getComponent().getClassName();
	}

	@Test
	public void alApagarLaPantallaArrancaUnSoloBloqueo() throws Exception {
		Apoyo.guardarSecuenciaYPin();
		Robolectric.buildService(Servicio.class).create();
		// The first screen-off starts a lock screen. Once one is running, another screen-off
		// starts none. After permiso_salir(true), one more start happens, and the screen-off after
		// that starts nothing again.
		assertEquals(arrastrarySoltar.class.getName(), pantallaApagada());
		BloqueoTest.arrancar();
		assertNull(pantallaApagada());
		Servicio.permiso_salir(true);
		assertEquals(arrastrarySoltar.class.getName(), pantallaApagada());
		assertNull(pantallaApagada());
	}
}
