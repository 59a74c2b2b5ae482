package dmr.arrastrarysoltar2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** What the tests share: the preferences, the PIN file, touches and drags. */
class Apoyo {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dmr.security.puzzle", Context.MODE_PRIVATE);
	}

	static void guardarPin(String pin) throws Exception {
		FileOutputStream fout = RuntimeEnvironment.getApplication().openFileOutput("contrasena_almacenada.txt", Context.MODE_PRIVATE);
		fout.write(pin.getBytes("UTF-8"));
		fout.close();
	}

	/** The sequence C1, B2, D3, A4 and the PIN 1234, as if set from the menu. */
	static void guardarSecuenciaYPin() throws Exception {
		prefs().edit().putString("VALOR1", "C1").putString("VALOR2", "B2").putString("VALOR3", "D3")
				.putString("VALOR4", "A4").commit();
		guardarPin("1234");
	}

	static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tocar(View v, int accion, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		esperar();
	}

	/**
	 * Drags a tile (anchoficha a) so that its centre lands in the middle of zone 1 to 4 of the
	 * centre piece: the drag handlers put the tile's left at rawX - (width/2 + a).
	 */
	static void soltarEnZona(View ficha, View centro, int zona, int a) {
		int x = centro.getLeft() + a / 2 + (zona % 2 == 0 ? a : 0) + a;
		int y = centro.getTop() + a / 2 + (zona >= 3 ? a : 0) + a;
		tocar(ficha, MotionEvent.ACTION_DOWN, ficha.getLeft(), ficha.getTop());
		tocar(ficha, MotionEvent.ACTION_MOVE, x, y);
		tocar(ficha, MotionEvent.ACTION_UP, x, y);
	}

	/** Drops the four tiles into zones 1 to 4, in that order. */
	static void ponerFichas(View centro, int a, View... fichas) {
		for (int i = 0; i < fichas.length; i++) {
			soltarEnZona(fichas[i], centro, i + 1, a);
		}
	}
}
