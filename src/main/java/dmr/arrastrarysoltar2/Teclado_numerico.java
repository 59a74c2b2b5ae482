package dmr.arrastrarysoltar2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * The keypad lock (SEGURIDAD 1): the digits 0 to 9 laid on the lock screen's board. Typing the
 * stored PIN opens the lock; a wrong PIN of the same length clears the entry.
 */
public class Teclado_numerico {
	final String PREFERENCIAS = "dmr.security.puzzle";
	private Context contexto;
	private String contrasena;
	private String ingresado = "";
	private int t1;
	private Vibrator vibrador;
	SoundPool soundPool;
	private int soundID1;

	/**
	 * ancho and alto are the board's short and long side; vertical is true when the short side is
	 * the width. sonido is 0 for none, n for the lock screen's SONIDOS[n-1].
	 */
	public Teclado_numerico(RelativeLayout tablero, Context contexto, int ancho, int alto, boolean vertical, String contrasena, int sonido, int t1) {
		this.contexto = contexto;
		this.contrasena = contrasena;
		this.t1 = t1;
		vibrador = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
		if (sonido > 0) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundID1 = soundPool.load(contexto, arrastrarySoltar.SONIDOS[sonido - 1], 1);
		}
		// Three keys wide and four high, each a fifth of the short side, centred low on the board.
		int lado = ancho / 5;
		int anchoTablero = vertical ? ancho : alto;
		int altoTablero = vertical ? alto : ancho;
		int izquierda = (anchoTablero - lado * 3) / 2;
		int arriba = altoTablero - lado * 4 - lado / 2;
		for (int digito = 0; digito <= 9; digito++) {
			// 1 to 9 in rows of three, 0 under 8.
			int fila = digito == 0 ? 3 : (digito - 1) / 3;
			int columna = digito == 0 ? 1 : (digito - 1) % 3;
			Button tecla = new Button(contexto);
			tecla.setText(String.valueOf(digito));
			tecla.setOnClickListener(pulsar);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lado, lado);
			params.leftMargin = izquierda + columna * lado;
			params.topMargin = arriba + fila * lado;
			tablero.addView(tecla, params);
		}
	}

	View.OnClickListener pulsar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vibrador.vibrate(t1);
			ingresado += ((Button) v).getText();
			if (ingresado.equals(contrasena)) {
				if (soundPool != null) {
					soundPool.play(soundID1, 1f, 1f, 1, 0, 1f);
				}
				Servicio.permiso_salir(true);
				SharedPreferences.Editor prefSave = contexto.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit();
				prefSave.putBoolean("ESTADO_PERMISO_SALIR", true);
				prefSave.commit();
				contexto.stopService(new Intent(contexto, arrastrarySoltar.class));
			} else if (ingresado.length() >= contrasena.length()) {
				// A failure vibrates three touches long, as the lock screen's 120 ms to 40.
				vibrador.vibrate(t1 * 3);
				ingresado = "";
			}
		}
	};
}
