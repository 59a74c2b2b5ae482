package dmr.arrastrarysoltar2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Arms the lock screen: each time the screen goes off it starts arrastrarySoltar, unless one is
 * already up (it came up and has not been given leave to go).
 */
public class Servicio extends Service {
	private static boolean segundoplano = false;	// a lock screen has come up
	private static boolean salir = false;			// it has been opened or could not run

	BroadcastReceiver pantallaApagada = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!segundoplano || salir) {
				salir = false;
				startService(new Intent(getApplicationContext(), arrastrarySoltar.class));
			}
		}
	};

	public static void setSegundoplano(boolean estado) {
		segundoplano = estado;
	}

	public static void permiso_salir(boolean permiso) {
		salir = permiso;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(pantallaApagada, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pantallaApagada);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
