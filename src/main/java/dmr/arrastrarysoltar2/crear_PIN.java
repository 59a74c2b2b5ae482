/*
 * Saves the recovery PIN typed in the pin field to a private file. Unless CAMBIAR_PIN is true, it
 * also stores the four-tile sequence and tile style passed in the intent. It then returns to
 * Menu_Principal. An empty entry shows a toast and stores nothing. A file error is logged and
 * stops before any preference is touched, so the sequence is never saved without its PIN.
 */
package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.OutputStreamWriter;

/**
 * Stores the recovery PIN that the lock screen asks for, and with it, after a first sequence, the
 * sequence and tile style that crear_secuencia passes on.
 */
public class crear_PIN extends Activity {

	/**
	 * True when only the PIN is being changed; the stored sequence and style are then left as they
	 * are.
	 */
	private static final String miextra="CAMBIAR_PIN";
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS ="dmr.security.puzzle";
	/**
	 * VALOR1 to VALOR4 hold the four tile names in order; the tests store C1, B2, D3 and A4 under
	 * them.
	 */
	final String PRIMERVALOR="VALOR1";
	final String SEGUNDOVALOR="VALOR2";
	final String TERCERVALOR="VALOR3";
	final String CUARTOVALOR="VALOR4";
	final String ESTILOFICHAS="ESTILO";
	EditText pin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crear_pin);
		pin = (EditText) findViewById(R.id.pin);
		findViewById(R.id.guardar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guardar_pin(pin.getText().toString());
			}
		});
	}

	private void guardar_pin(String contrasena) {
		if (contrasena.equals("")) {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.mensaje_pin_no_establecido, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		try {
			// One line, read back with readLine by crear_secuencia and arrastrarySoltar.
			OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("contrasena_almacenada.txt", Context.MODE_PRIVATE));
			fout.write(contrasena);
			fout.close();
		} catch (Exception e) {
			Log.e("Ficheros", "Error al escribir fichero a memoria interna");
			return;
		}
		Intent datos = getIntent();
		// With no extra the default is false, so a plain intent takes the first-time path and must
		// carry secuencia_a_confirmar.
		if (!datos.getBooleanExtra(miextra, false)) {
			String[] secuencia = datos.getStringArrayExtra("secuencia_a_confirmar");
			getPref = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
			prefSave = getPref.edit();
			// The array needs at least four entries; indexes 0 to 3 map to VALOR1 to VALOR4.
			prefSave.putString(PRIMERVALOR, secuencia[0]);
			prefSave.putString(SEGUNDOVALOR, secuencia[1]);
			prefSave.putString(TERCERVALOR, secuencia[2]);
			prefSave.putString(CUARTOVALOR, secuencia[3]);
			// Without an estilofichas extra the style stored is 0.
			prefSave.putInt(ESTILOFICHAS, datos.getIntExtra("estilofichas", 0));
			// The toast appears only if commit reports success; the return to the menu below
			// happens either way.
			if (prefSave.commit()) {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.mensaje_secuencia_guardada, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
			}
		}
		Intent ven = new Intent(this, Menu_Principal.class);
		// CLEAR_TOP finishes the activities above an existing Menu_Principal, so Back does not
		// return to the sequence or PIN screens.
		ven.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(ven);
	}
}
