/*
 * Settings menu for the analog clock's date, following the same flow as Atributos_hora_fecha but
 * with three rows and a single size setting. Rows 0 and 1 open the color and position screens with
 * an extra that names the setting. Row 2 opens a numeric dialog, and guardar_tamano stores its
 * value under TAMANOFECHA only when it lies between 5 and 299. Any other value brings a warning
 * and reopens the dialog.
 */
package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class Atributos_hora_fecha_analogo extends Activity implements
		AdapterView.OnItemClickListener {
	ListView list;
	String[] listitem;
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String TAMANOFECHA = "TAMANOFECHA";
	final String extraview = "EXTRAVISTA";
	/**
	 * Three arrows, one for each entry in listitem.
	 */
	Integer[] imageId = { R.drawable.flecha, R.drawable.flecha, R.drawable.flecha };
	final String extraselecion = "SELECION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal);

		// The entry order matches the switch in onItemClick, where index 2 is the only size row.
		listitem = new String[] {
				getResources().getString(R.string.mensaje_color),
				getResources().getString(R.string.mensaje_posicion),
				getResources().getString(R.string.mensaje_tamano_fecha) };

		fila_personalizada_menu_normal adapter = new fila_personalizada_menu_normal(Atributos_hora_fecha_analogo.this, listitem,
				imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("ENTRO EN MENU PRINCIPAL ONITEMCLICK numero " + position);
		switch (position) {
		case 0:
			Intent intent1 = new Intent(Atributos_hora_fecha_analogo.this,
					ColorPickerActivity.class);
			intent1.putExtra(extraselecion, "COLORFECHA");
			startActivity(intent1);
			break;
		case 1:
			Intent intent1b = new Intent(Atributos_hora_fecha_analogo.this,
					Configuracion_posicion_hora.class);
			// Same extra value as the digital screen, so the position chosen here is stored under
			// the same POSICIONHORA key.
			intent1b.putExtra(extraview, "POSICIONHORA");
			startActivity(intent1b);
			break;
		case 2:
			// Same key as the digital screen's date-size row, so both screens edit one stored
			// value.
			pedir_tamano(TAMANOFECHA);
			break;

		}
	}

	private void pedir_tamano(final String clave) {

		final EditText tamanoIngresado = new EditText(getApplicationContext());
		tamanoIngresado.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Prefilled with the stored date size, or 22 when none was saved.
		tamanoIngresado.setText(String.valueOf(leer_tamano(clave)));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.mensaje_ingrese_tamano);
		builder.setCancelable(true);
		builder.setView(tamanoIngresado);

		builder.setPositiveButton(R.string.mensaje_guardar_color,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						int tamano;
						try {
							tamano = Integer.parseInt(tamanoIngresado
									.getText().toString());
						} catch (NumberFormatException e) {
							// empty or out-of-range input is rejected and asked again
							tamano = 0;
						}
						// An empty or unparsable field arrives here as 0 and is refused by the
						// range check.
						guardar_tamano(clave, tamano);
					}
				});
		builder.setNegativeButton(R.string.mensaje_cancelar,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void guardar_tamano(final String clave, final int tamano) {

		// Inclusive range 5 to 299; for example, 300 shows the warning and 12 is committed.
		if (tamano > 4 && tamano < 300) {

			getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
			prefSave = getPref.edit();
			prefSave.putInt(clave, tamano);
			prefSave.commit();

			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.mensaje_tamano_guardado),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			Toast toast = Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.mensaje_tamano_texto_mayor),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
			// Shows the dialog again for the same key, prefilled from preferences rather than from
			// the refused text.
			pedir_tamano(clave);
		}
	}

	/**
	 * Unlike Atributos_hora_fecha.leer_tamano, the default is 22 for every key; for TAMANOFECHA
	 * the two methods agree.
	 */
	public int leer_tamano(String clave) {
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		return getPref.getInt(clave, 22);
	}
}
