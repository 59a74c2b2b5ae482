/*
 * Settings menu for the digital clock and date: a four-row list in which each row either opens
 * another screen or asks for a number. Rows 0 and 1 start ColorPickerActivity and
 * Configuracion_posicion_hora with an extra that names the setting to edit. Rows 2 and 3 open a
 * numeric dialog prefilled by leer_tamano, and its Save button passes the parsed value to
 * guardar_tamano. guardar_tamano writes values from 5 to 299 to the shared preferences file and
 * otherwise warns and reopens the dialog, so the loop ends only on a valid value or on Cancel.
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

public class Atributos_hora_fecha extends Activity implements
		AdapterView.OnItemClickListener {

	ListView list;
	String[] listitem;
	SharedPreferences getPref ;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String TAMANOFECHA = "TAMANOFECHA";
	final String TAMANOHORA = "TAMANOHORA";
	final String extraview = "EXTRAVISTA";
	final String extraselecion = "SELECION" ;
	/**
	 * One arrow icon for each of the four entries in listitem; both arrays go to the same row
	 * adapter.
	 */
	Integer[] imageId = { R.drawable.flecha,R.drawable.flecha,R.drawable.flecha,R.drawable.flecha };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal);
		
		// The entry order here is the order of the cases in onItemClick: index 0 color, 1
		// position, 2 clock size, 3 date size.
		listitem = new String[] {getResources().getString(R.string.mensaje_color) , getResources().getString(R.string.mensaje_posicion) , getResources().getString(R.string.mensaje_tamano_hora) , getResources().getString(R.string.mensaje_tamano_fecha) };

		fila_personalizada_menu_normal adapter = new fila_personalizada_menu_normal(Atributos_hora_fecha.this,listitem, imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("ENTRO EN MENU PRINCIPAL ONITEMCLICK numero "+position);
		switch (position) {
		case 0:
			Intent intent1 = new Intent(Atributos_hora_fecha.this, ColorPickerActivity.class);
			intent1.putExtra(extraselecion, "COLORFECHA");
			startActivity(intent1);
			break;
		case 1:
			Intent intent1b = new Intent(Atributos_hora_fecha.this, Configuracion_posicion_hora.class);
			// Configuracion_posicion_hora uses this value as its preference key, so the chosen
			// position is stored under POSICIONHORA.
			intent1b.putExtra(extraview, "POSICIONHORA");
			startActivity(intent1b);
			break;
		case 2:
			// Both size rows share one dialog; only the preference key differs, and the key also
			// picks the default in leer_tamano.
			pedir_tamano(TAMANOHORA);
			break;
		case 3:
			pedir_tamano(TAMANOFECHA);
			break;

		}
	}
	
	private void pedir_tamano(final String clave){
		
		final EditText tamanoIngresado = new EditText(getApplicationContext());
		tamanoIngresado.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The dialog opens with the stored size, or the default when none was saved, and accepts
		// digits only.
		tamanoIngresado.setText(String.valueOf(leer_tamano(clave)));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.mensaje_ingrese_tamano);
		builder.setCancelable(true);
		builder.setView(tamanoIngresado);
		
		builder.setPositiveButton(R.string.mensaje_guardar_color, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				int tamano;
				try {
					tamano = Integer.parseInt(tamanoIngresado.getText().toString());
				} catch (NumberFormatException e) {
					// empty or out-of-range input is rejected and asked again
					tamano = 0;
				}
				// Range checking is left to guardar_tamano. For example, "99999999999" overflows
				// int, fails to parse, becomes 0 and is refused there.
				guardar_tamano(clave,tamano);
			}
		});
		builder.setNegativeButton(R.string.mensaje_cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
}
	
	
private void guardar_tamano(final String clave, final int tamano) {
		
		// Accepts 5 to 299 inclusive: 4 and 300 are refused, while 5 and 299 are saved. commit
		// writes synchronously before the toast appears.
		if(tamano>4 && tamano<300){
			
			getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
			prefSave = getPref.edit();
			prefSave.putInt(clave, tamano);
			prefSave.commit();
			
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.mensaje_tamano_guardado), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}else{
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.mensaje_tamano_texto_mayor), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
			// Reopens the dialog for the same key; the field shows the value still stored, not the
			// refused entry.
			pedir_tamano(clave);
		}
}

	/**
	 * Returns the stored size for clave, or the default: 42 for TAMANOHORA and 22 for any other
	 * key such as TAMANOFECHA.
	 */
	public int leer_tamano(String clave) {
		int t ;
		if(clave.equals(TAMANOHORA)){
			t = 42;
		}else{
			t = 22;
		}
		// The same file every screen here reads and writes.
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		return getPref.getInt(clave, t);
	}
}
