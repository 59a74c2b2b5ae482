/*
 * Settings menu for a custom text, with a banner ad placed above a four-row list. Row 0 opens a
 * dialog that edits the text stored under TEXTO. Row 1 opens ColorPickerActivity for COLORTEXTO,
 * and row 2 opens Configuracion_posicion_hora keyed by POSICIONTEXT. Row 3 opens a numeric size
 * dialog stored under TAMANOTEXTO, with the same 5 to 299 check and reprompt as the clock screens.
 * The ad view is created in onCreate and is paused, resumed and destroyed along with the activity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Atributos_texto_bloqueo extends Activity implements AdapterView.OnItemClickListener {
	
	ListView list;
	String[] listitem;
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	/**
	 * Holds only the text dialog from pedir_texto; the size dialog uses a local variable.
	 */
	AlertDialog dialog ;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String extraselecion = "SELECION";
	final String COLORTEXTO = "COLORTEXTO" ;
	final String TEXTO = "TEXTO";
	final String TAMANOTEXTO = "TAMANOTEXTO" ;
	final String extraview = "EXTRAVISTA" ;
	final String POSICIONTEXT = "POSICIONTEXT";
	Integer[] imageId = { R.drawable.flecha,R.drawable.flecha,R.drawable.flecha,R.drawable.flecha };
	/**
	 * Set in onCreate; onPause, onResume and onDestroy all call into it, so they depend on
	 * onCreate having run.
	 */
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal);
		
		// Create the adView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		// The menu_principal layout needs a LinearLayout with id anuncio, and the banner is
		// appended to it.
		LinearLayout layout = (LinearLayout) findViewById(R.id.anuncio);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		
		// The entry order fixes the switch cases below: 0 text, 1 color, 2 position, 3 size.
		listitem = new String[] {getResources().getString(R.string.mensaje_editar_texto) , getResources().getString(R.string.mensaje_color) , getResources().getString(R.string.mensaje_posicion) , getResources().getString(R.string.mensaje_tamano_texto) };

		fila_personalizada_menu_normal adapter = new fila_personalizada_menu_normal(Atributos_texto_bloqueo.this,listitem, imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("ENTRO EN MENU PRINCIPAL ONITEMCLICK numero "+position);
		switch (position) {
		case 0:
			// Text editing goes through its own dialog with no validation, unlike the size row.
			pedir_texto();
			break; 
		case 1:
			Intent intent1 = new Intent(Atributos_texto_bloqueo.this, ColorPickerActivity.class);
			intent1.putExtra(extraselecion, COLORTEXTO);
			startActivity(intent1);
			break;
		case 2:
			Intent intent1b = new Intent(Atributos_texto_bloqueo.this, Configuracion_posicion_hora.class);
			// Because this key is not POSICIONHORA, Configuracion_posicion_hora checks index 2 by
			// default when nothing is stored under POSICIONTEXT.
			intent1b.putExtra(extraview, POSICIONTEXT);
			startActivity(intent1b);
			break;
		case 3:
			pedir_tamano(TAMANOTEXTO);
			break;
		}
	}
	
	private void pedir_tamano(final String clave){
		
			final EditText tamanoIngresado = new EditText(getApplicationContext());
			tamanoIngresado.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Prefilled with the stored text size, or 22 when none was saved.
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
					// A field that does not parse arrives as 0, so guardar_tamano refuses it and
					// reopens this dialog.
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
	
	private void pedir_texto() {
		final EditText textoingresado = new EditText(getApplicationContext());
		// Shows the saved text, or the app_name string when nothing has been stored yet.
		textoingresado.setText(leer_Texto());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.mensaje_edita_texto);
		builder.setCancelable(true);
		builder.setView(textoingresado);
		builder.setPositiveButton(R.string.mensaje_guardar_color, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Any string, including an empty one, is saved exactly as typed.
				guardar_texto(textoingresado.getText().toString());
			}
		});
		builder.setNegativeButton(R.string.mensaje_cancelar,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		// Kept in the dialog field rather than a local variable.
		dialog = builder.create();
		dialog.show();
	}

	private void guardar_tamano(final String clave,final int tamano) {
		
		// Same inclusive range of 5 to 299 as the clock screens; for example, 4 is refused and 18
		// is committed.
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
			// Loops back to the dialog until a value in range is saved or the user cancels.
			pedir_tamano(clave);
		}
	}
	
	/**
	 * Stores the text under TEXTO with a synchronous commit, with no length or empty check.
	 */
	private void guardar_texto(final String texto){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		prefSave = getPref.edit();
		prefSave.putString(TEXTO, texto);
		prefSave.commit();
	}

	public int leer_tamano(String clave) {
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		// The default is 22 when TAMANOTEXTO has never been saved.
		return getPref.getInt(clave, 22);
	}
	
	public String leer_Texto(){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		// Falls back to the app_name string, the same value the edit dialog shows on first use.
		return getPref.getString(TEXTO, getResources().getString(R.string.app_name));
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the banner while the activity is not in the foreground; onResume restarts it.
		adView.pause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
}
