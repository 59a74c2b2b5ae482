/*
 * Runs a full-screen lock overlay as a started service: on creation it reads the saved unlock
 * settings, adds an inflated layout to the WindowManager, paints the chosen background and shows a
 * clock, date and custom text. The first touch on the board clears those views and builds one of
 * three unlock modes chosen by the SEGURIDAD preference: a drag puzzle where tiles from four
 * groups are dropped on the four quadrants of a centre tile, a numeric keypad, or a slider. Each
 * drop updates secuenciaActual, and EsSecuenciaCompleta compares it with the four identifiers
 * stored in preferences. A match, or a slide past the threshold, saves the exit flag and stops the
 * service, while repeated misses open a dialog that accepts the recovery PIN read from internal
 * storage. The layout fields margen, separacion and anchoficha are shared by the builders, the
 * drag listener and the zone test, so the board must be measured before any of them run.
 */
package dmr.arrastrarysoltar2;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AnalogClock;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;

/**
 * Service with no binding; its lifetime is the lock screen itself, and stopping it removes the
 * overlay in onDestroy.
 */
public class arrastrarySoltar extends Service {
	

    /**
     * Name of the private SharedPreferences file that holds the unlock sequence and every display
     * setting read in leersecuencia; the constants below are the keys used inside it.
     */
    final String PREFERENCIAS = "dmr.security.puzzle";
    final String PRIMERVALOR = "VALOR1";
    final String SEGUNDOVALOR = "VALOR2";
    final String TERCERVALOR = "VALOR3";
    final String CUARTOVALOR = "VALOR4";
    final String ESTILOFICHAS = "ESTILO";
    static final String FUENTE = "FUENTE";
    static final String SEGURIDAD = "SEGURIDAD";
    final String SONIDO= "SONIDO";
    private static final String IMAGENFONDO = "IMAGENFONDO";
    private static final String IMAGENFONDOMIA ="IMAGENFONDOMIA";
    final String COLORFECHA = "COLORFECHA";
    final String COLORTEXTO = "COLORTEXTO";
    /**
     * Path of a user-picked background image; an empty string means the built-in drawable in
     * RutaImagenMia is used instead. rotarBmpIgualOriginal resets it to empty when the picked file
     * cannot be read.
     */
    private String RutaImagen = "";
    /**
     * Resource id of the built-in background, overwritten by the IMAGENFONDOMIA preference and
     * also used as the fallback when decoding the picked image fails.
     */
    private int RutaImagenMia = R.drawable.fondo1; 
    /**
     * Recovery PIN taken from the first line of contrasena_almacenada.txt; the dialog built in
     * onCreate compares typed text against it, and it is also handed to the keypad mode.
     */
    private String contrasena_recuperacion;
    /**
     * Counts failed complete sequences; starting at 1, the third miss is the first to open the
     * recovery dialog, and from then on every miss opens it again (see EsSecuenciaCompleta).
     */
    private int intentos = 1;
    /**
     * 1 adds a digital clock, 2 the inflated analog clock; any other value adds no clock, date or
     * text at all.
     */
    private int tiporeloj;
    private int colorfecha;
    private int colortexto;
    private boolean soundLoaded; //Variable que se utilizara para saber si cargo ya el sonido
	private SoundPool soundPool; //Efectos de sonido
	private int soundID1;//Clave para el efecto de sonido 1
	/**
	 * Sound choice from preferences: 0 means silent, and 1 to 20 select SONIDOS[sonido-1].
	 */
	private int sonido;
	private Drawable d;		//Fondo del tablero
	/**
	 * Tile images: each row is one style selected by indiceGrupoFichas, and column k is the image
	 * for every tile numbered k+1 in all four groups, so A3, B3, C3 and D3 all use column 2.
	 */
	private  int[][]rutaFichas={
			{R.drawable.piezaazul,R.drawable.piezamorada,R.drawable.piezanaranja,R.drawable.piezaverde},
			{R.drawable.piezametal1,R.drawable.piezametal2,R.drawable.piezametal3,R.drawable.piezametal4},
			{R.drawable.piezaladrllio1,R.drawable.piezaladrllio2,R.drawable.piezaladrllio3,R.drawable.piezaladrllio4},
			{R.drawable.piezaanimalprint1,R.drawable.piezaanimalprint2,R.drawable.piezaanimalprint3,R.drawable.piezaanimalprint4},
			{R.drawable.piezaelementos1,R.drawable.piezaelementos2,R.drawable.piezaelementos3,R.drawable.piezaelementos4}
	};
	
	/**
	 * Indexed by sonido-1, so preference value 1 maps to the first entry and 20 to the last.
	 */
	static Integer[] SONIDOS={ R.raw.sonido1, R.raw.sonido2, R.raw.sonido3, R.raw.sonido4,
			R.raw.sonido5,R.raw.sonido6,R.raw.sonido7,R.raw.sonido8,R.raw.sonido9,R.raw.sonido10,R.raw.sonido11,
			R.raw.sonido12,R.raw.sonido13,R.raw.sonido14,R.raw.sonido15,R.raw.sonido16,R.raw.sonido17,R.raw.sonido18,
			R.raw.sonido19,R.raw.sonido20
	};

	
	/**
	 * Four tile identifiers saved in preferences, one per quadrant of the centre tile in the order
	 * zone 1 to zone 4; any null entry makes leersecuencia stop the service.
	 */
	private String[] secuenciaAlmacenada=new String[4];
    private WindowManager.LayoutParams params;
    private WindowManager wm;
	/**
	 * Identifiers of the tiles currently dropped on zones 1 to 4; slot i stays null while zone i+1
	 * is empty. reorganizartodo replaces the whole array to clear it.
	 */
	private String[] secuenciaActual=new String[4];
	private View mTopView,mRelojAnalogoView;
	Teclado_numerico teclado;
	/**
	 * Board size in pixels, taken from the board's right and bottom edges on the first touch; zero
	 * until then, so every layout method depends on that touch having happened.
	 */
	int AnchoVentana;
	int AltoVentana;
	/**
	 * margen is 2% of the board side the layout is built along, and separacion is a quarter of
	 * what remains, the pitch between tile slots.
	 */
	int margen;
	int separacion;
	int t1 = 40,t2=120;				//tiempos de vibracion al tocar y al fallar
	/**
	 * 80% of separacion in the puzzle and one fifth of the width in the slider; the zone test and
	 * the snap offsets also measure in this unit.
	 */
	int anchoficha; 				/** se utiliza esta variable para definir tamaño de ficha **/
	public RelativeLayout tablero;
	private AlertDialog alert;
	int fuenteSelecionada;
    private Vibrator vibrador;
	private int tamanotexto;
	final String POSICIONTEXT="POSICIONTEXT";
	final String TAMANOTEXTO="TAMANOTEXTO";
	final String TEXTO="TEXTO";
	final String TIPOHORA="TIPOHORA";
	final String POSICIONHORA="POSICIONHORA";
	private int posiciontext;
	final String TAMANOFECHA="TAMANOFECHA";
	final String TAMANOHORA="TAMANOHORA";
	private String textoactual;
	TextView textofecha,textobloqueo;
	DigitalClock mireloj_digital;
	AnalogClock  mireloj_analogo;
	private int tamanoFecha;
	private int tamanoHora;
	private int seguridad;						//bandera para saber que tipo de seguridad se utilizara (deslizar)...
	private int posicionHora;
	private SharedPreferences.Editor prefSave;
	SharedPreferences getPref;			// Preferencias donde se almacena la secuencia y los ajustes
	
	/* Fichas del tablero */
	MiImageView fichaA1,fichaA2,fichaA3,fichaA4;
	/**
	 * Sixteen draggable tiles in four lettered groups; each group shares one view id (A: ficha4,
	 * B: ficha2, C: ficha1, D: ficha3), which is how dragt decides which zone and slot a tile
	 * belongs to.
	 */
	MiImageView fichaB1,fichaB2,fichaB3,fichaB4;
	MiImageView fichaC1,fichaC2,fichaC3,fichaC4;
	MiImageView fichaD1,fichaD2,fichaD3,fichaD4;
	/**
	 * Centre target, twice a tile's size; estaenZona splits it into four anchoficha-sized
	 * quadrants, and snapped tiles are placed relative to its left and top.
	 */
	MiImageView fichacentro;
	
	/**
	 * Slider mode: six track images laid in a row to the right of ficha, the handle that is
	 * actually dragged.
	 */
	ImageView deslizar1,deslizar2,deslizar3,deslizar4,deslizar5,deslizar6;
	MiImageView ficha;
	/**
	 * Row of rutaFichas to use, read from the ESTILO preference; 0 if unset.
	 */
	int indiceGrupoFichas=0;
	
	@Override
	public void onCreate() {
		super.onCreate();		
		Servicio.setSegundoplano(true);
	    vibrador = (Vibrator) getSystemService( Context.VIBRATOR_SERVICE );//Se instancia el vibrador
		// Full-screen overlay: the system-alert type lets a service draw above other apps, and the
		// flags keep the window from taking key focus while it still receives touches on its own
		// area and notice of touches outside it.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
	           WindowManager.LayoutParams.MATCH_PARENT,
	           WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
	           WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE      |
	           WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL    |
	           WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
	           PixelFormat.TRANSLUCENT
	    );
	    wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    // Both layouts are inflated without a parent; the analog clock view is only attached
	    // later, when tiporeloj is 2.
	    mTopView = inflater.inflate(R.layout.activity_arrastrary_soltar, null);
	    mRelojAnalogoView = inflater.inflate(R.layout.mi_relojpersonalizado_analogo, null);
	     
	    // Settings must be read before the overlay is built, since the background, clock type,
	    // fonts, sizes and sound all come from fields set there.
	    leersecuencia();

	    wm.addView(mTopView, params);
	    
	    // The board is looked up only after addView, and all later code adds views to it rather
	    // than to the window.
	    tablero = (RelativeLayout)mTopView.findViewById(R.id.marco);
	    IniciargestorDeFondo();     // poner el fonde de pantalla que esta seleccionado..
	    // The first touch replaces the clock screen with the chosen unlock mode; the listener
	    // detaches itself after one use.
	    tablero.setOnTouchListener(inicio);  //Escuchador de eventos para Iniciar Juego.. con click en el toque de la pantalla
	    if(tiporeloj == 1){
	    	agregar_reloj_digital();
	    }else if(tiporeloj ==2){
	    	 agregar_reloj_analogo();
	    }
	    
		// Recovery dialog: not cancellable, and its only button checks the PIN read in
		// leersecuencia.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		final EditText  contrasena_ingresada=new EditText(this);
		// Digits-only input with masked characters, matching the numeric PIN.
		contrasena_ingresada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		
			builder.setMessage(R.string.mensaje_recuperar_contrasena)
			.setView(contrasena_ingresada)
		       .setCancelable(false)
		       .setPositiveButton(R.string.mensaje_boton_desbloquear,new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // An exact string match stops the service; any other text, including an
		        	   // empty field, vibrates for t2 ms and clears the field.
		        	   if(contrasena_ingresada.getText().toString().equals(contrasena_recuperacion)){
		        		   System.out.println("ALERT SYSTEM:  CONTRASEÑAS IGUALES -NUVO AJUSTE");
		        		   Servicio.permiso_salir(true); 		//Se permite salir
		        		   stopSelf();
		        	   }else{
		        		   vibrador.vibrate(t2); 				//hace vibrar el dispositivo
		        		   contrasena_ingresada.setText("");    //limpiar contrasena
		        	   }
		         }
		       });
		
		alert = builder.create();
		
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	/**Con este la ventana emergente funciona en el servicio**/
		
		// SE CREA E INICIALIZA LOS OBJETOS PARA DAR EFECTOS DE SONIDO AL DESBLOQUEAR
		if(sonido==0){
			soundLoaded = false;
		}else{
			// A single stream is enough because only the one unlock sound is ever played.
			soundPool=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {								// Evento para saber cuando ha cargado el efecto de sonido		
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						soundLoaded=true;																			//Semaforo listo para reproducir efecto de sonido
				}
			});
			// Loading is asynchronous; soundLoaded only becomes true in the listener above, so an
			// unlock before loading finishes plays nothing.
			soundID1=soundPool.load(this,SONIDOS[sonido-1],1);					   // efecto de sonido elegido en las preferencias
		}
	}
	// --------------------TOMARA DE LAS PREFERENCIAS; SI NO TIENE SE DEFINIRA POR DEFECTO--------------------
	public void IniciargestorDeFondo(){
		// Decodes the picked image scaled toward the screen's pixel size and sets it as the board
		// background; with no picked path the built-in resource is set directly.
		System.out.println("RUTA DE IMAGEN ENCONTRADA = "+RutaImagen);
		System.out.println("RUTA MIA DE IMAGEN ENCONTRADA = "+RutaImagenMia);
		if(!"".equals(RutaImagen)){
			DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			Bitmap fon=decodeBitmapFromPath(RutaImagen, width, height);
			d=new BitmapDrawable(getResources(), fon);
			tablero.setBackgroundDrawable(d);
		}else{
			tablero.setBackgroundResource(RutaImagenMia);
		}
	}
	
	
	// -----------RELOJ 2--------------
	private void agregar_reloj_analogo(){
		/*Creando el textview de la fecha */
		textofecha=new TextView(getBaseContext());
		// Ids are set before any layout rule is built, because the rules below refer to the date,
		// text and clock by id.
		textofecha.setId(R.id.fecha);
		textobloqueo=new TextView(getApplicationContext());
		textobloqueo.setId(R.id.texto);
		/*aqui agregare un textview para colocar el texto del candado ejemplo: bloqueado cerrando */	
		String currentDateString = DateFormat.getDateInstance().format(new Date());
		// Font choice shared by clock, date and text: 0 loads comic.ttf from assets through
		// FontCache, 1 to 3 use built-in families, and any other value leaves the typeface null.
		Typeface mifuente=null;
		switch(fuenteSelecionada){
		case 0:
			System.out.println("Fuente Cargada+++++++++++++++++++");
			mifuente= FontCache.get("comic.ttf", getApplicationContext()); /** Se deberan almacenar en la carpeta assets para utilizar custom fuentes**/
		break;
		case 1:
			mifuente = Typeface.MONOSPACE;
		break;
		case 2:
			mifuente =Typeface.SANS_SERIF;
		break;
		case 3:
			mifuente=Typeface.SERIF;
		break;
	}
		//REGLAS DE POSICION DE RELOJ Y FECHA
		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       // Clock placement by posicionHora: 0 pins it to the top, 1 centres it vertically, 2
	       // puts it directly above the date, which is then anchored lower down.
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar reloj
	       if(posicionHora == 0){
	       	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	       	
	       }
	       if(posicionHora == 1){
	       	lp.addRule(RelativeLayout.CENTER_VERTICAL);
	       }
	       if(posicionHora == 2){
	           	lp.addRule(RelativeLayout.ABOVE,textofecha.getId());
	           	
	       }
	       // The inflated clock gets the reloj id so the date rule can place the date below it.
	       mRelojAnalogoView.setId(R.id.reloj);
	       tablero.addView(mRelojAnalogoView,lp);	     		//se inserta el reloj en un relativelayout
	       /**REGLAS DE POSICION DE FECHA**/
	       lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar fecha
	       // Date placement: when the clock sits above it (posicionHora 2) the date goes just
	       // above the text if the text is at the bottom, otherwise to the bottom edge; in every
	       // other case it follows directly below the clock. With posicionHora 2 and posiciontext
	       // 2, clock, date and text stack upward from the bottom edge.
	       if(posicionHora == 2){
	       	if(posiciontext == 2){
	           	lp.addRule(RelativeLayout.ABOVE,textobloqueo.getId());
	           }else{
	        	   lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	           }
	       }else{
	       	 lp.addRule(RelativeLayout.BELOW,mRelojAnalogoView.getId());
	       }
	       // The date string is today's date in the default locale's format, set once here and not
	       // updated by this code while the screen stays up.
	       textofecha.setTypeface(mifuente);
	       textofecha.setText(currentDateString);
	       textofecha.setTextSize(tamanoFecha);
	       textofecha.setTextColor(colorfecha);
	       tablero.addView(textofecha,lp);
	       /**REGLAS DE POSICION DE TEXTO**/
	       lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar texto
	       // Text placement by posiciontext: 2 bottom; 1 centre, or below the date when the clock
	       // already takes the centre; 0 top, or below the date when the clock already takes the
	       // top.
	       if(posiciontext == 2){
	       	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	       }
	       if(posiciontext==1){
	       	if(posicionHora==1){
	       		lp.addRule(RelativeLayout.BELOW,textofecha.getId());
	       	}else{
	       		lp.addRule(RelativeLayout.CENTER_VERTICAL);
	       	}
	       }
	       if(posiciontext==0){
	       	if(posicionHora==0){
	       		lp.addRule(RelativeLayout.BELOW,textofecha.getId());
	       	}else{
	       		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	       	}
	       }
	       textobloqueo.setTypeface(mifuente);
	       textobloqueo.setText(textoactual);
	       textobloqueo.setTextSize(tamanotexto);
	       textobloqueo.setTextColor(colortexto);
	       tablero.addView(textobloqueo, lp);
	}
	//------------RELOJ 1------------
	private void agregar_reloj_digital(){
		// Same placement scheme as agregar_reloj_analogo, but the clock is a DigitalClock created
		// here and sized by tamanoHora.
		textofecha=new TextView(getBaseContext());
		textobloqueo=new TextView(getApplicationContext());
		textobloqueo.setId(R.id.texto);
		textofecha.setId(R.id.fecha);
		   String currentDateString = DateFormat.getDateInstance().format(new Date());
		   Typeface mifuente=null;
		   switch(fuenteSelecionada){
		   case 0:
				System.out.println("Fuente Cargada+++++++++++++++++++");
				mifuente= FontCache.get("comic.ttf", getApplicationContext()); /** Se deberan almacenar en la carpeta assets para utilizar custom fuentes**/
			break;
		   case 1:
				mifuente = Typeface.MONOSPACE;
			break;
		   case 2:
				mifuente =Typeface.SANS_SERIF;
			break;
		   case 3:
				mifuente=Typeface.SERIF;
			break;
		   }
		   /**REGLAS DE POSICION DE RELOJ**/
	       RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar reloj
	       if(posicionHora == 0){
	       	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	       	
	       }
	       if(posicionHora == 1){
	       	lp.addRule(RelativeLayout.CENTER_VERTICAL);
	       }
	       if(posicionHora == 2){
	           	lp.addRule(RelativeLayout.ABOVE,textofecha.getId());
	       }
	       mireloj_digital = new  DigitalClock(getApplicationContext());
	       mireloj_digital.setTextSize(tamanoHora);
	       mireloj_digital.setTypeface(mifuente);
	       // The digital clock uses colorfecha, so date and time share one colour setting.
	       mireloj_digital.setTextColor(colorfecha);
	       mireloj_digital.setId(R.id.reloj);
	       tablero.addView(mireloj_digital,lp);	     		//se inserta el reloj en un relativelayout
	       /**REGLAS DE POSICION DE FECHA**/
	       lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar fecha
	       if(posicionHora == 2){
	       	if(posiciontext == 2){
	           	lp.addRule(RelativeLayout.ABOVE,textobloqueo.getId());
	           }else{
	        	   lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	           }
	       }else{
	       	 lp.addRule(RelativeLayout.BELOW,mireloj_digital.getId());
	       }
	       textofecha.setTypeface(mifuente);
	       textofecha.setText(currentDateString);
	       textofecha.setTextSize(tamanoFecha);
	       textofecha.setTextColor(colorfecha);
	       tablero.addView(textofecha,lp);
	       /**REGLAS DE POSICION DE TEXTO**/
	       lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  	//centrar texto
	       if(posiciontext == 2){
	       	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	       }
	       if(posiciontext==1){
	       	if(posicionHora==1){
	       		lp.addRule(RelativeLayout.BELOW,textofecha.getId());
	       	}else{
	       		lp.addRule(RelativeLayout.CENTER_VERTICAL);
	       	}
	       }
	       if(posiciontext==0){
	       	if(posicionHora==0){
	       		lp.addRule(RelativeLayout.BELOW,textofecha.getId());
	       	}else{
	       		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	       	}
	       }
	       textobloqueo.setTypeface(mifuente);
	       textobloqueo.setText(textoactual);
	       textobloqueo.setTextSize(tamanotexto);
	       textobloqueo.setTextColor(colortexto);
	       tablero.addView(textobloqueo, lp);
    
}
	/**
	 * Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and outHeight,
	 * which calculateInSampleSize turns into a subsampling factor; the second pass decodes the
	 * pixels at that reduced size, and the result is then turned to match its EXIF orientation.
	 */
	public Bitmap decodeBitmapFromPath(String path,int reqWidth, int reqHeight){
	final BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(path, options);
	options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	options.inJustDecodeBounds = false;
	Bitmap bmp = BitmapFactory.decodeFile(path, options);
	/*deteccion de la orientacion de la imagen original*/
	return rotarBmpIgualOriginal(bmp, path);
	}
	
	/**
	 * Reads the EXIF orientation tag from the file and rotates the bitmap by 90, 180 or 270
	 * degrees to match; any other tag value leaves the matrix unrotated.
	 */
	public Bitmap rotarBmpIgualOriginal(Bitmap b,String pat){
		Bitmap bitmap;
		try {
			 ExifInterface exif = new ExifInterface(pat);
			    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			    Log.d("EXIF", "Exif: " + orientation);
			    Matrix matrix = new Matrix();
			    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			        matrix.postRotate(90);
			    }
			    else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			        matrix.postRotate(180);
			    }
			    else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			        matrix.postRotate(270);
			    }
			    bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true); 
		} catch (Exception e) {
			RutaImagen="";
			System.out.println("Error no se pudo leer la imagen retornando imagen por default");
			bitmap=BitmapFactory.decodeResource(getResources(), RutaImagenMia);
		}
	return bitmap;
	}
	/**
	 * Scales by the shorter side: for a 4000x3000 image and a 1080x1920 request, height 3000
	 * exceeds 1920 and width is larger, so the factor is round(3000/1920) = round(1.56) = 2. An
	 * image within both limits keeps factor 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
	        int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    if (height > reqHeight || width > reqWidth) {
	        if (width > height) {
	            inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	            inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    return inSampleSize;
	}
	/** Se colocan los componentes de la secuencia **/
	private void setcomponentesVertical() {
		// Portrait board: margen comes from the width and separacion is a quarter of the remaining
		// width, so four slots span the board. With width 1080: margen 21, separacion (1080-42)/4
		// = 259, anchoficha 207, and the A row sits at x = 21, 280, 539, 798.
		margen = (int) (AnchoVentana*0.02);
		separacion = (AnchoVentana-margen*2)/4;
		anchoficha =(int) (separacion*0.8);
		System.out.println("ANCHO DE FICHA = "+anchoficha);
		int margenSeparacion = margen+separacion;
		
		/** Primera linea de A **/
		fichaA1 = new MiImageView(getApplicationContext(), margen, margen, "A1");
		// rotar decodes the style image, turns it and returns the same view, so the reassignment
		// keeps the instance just constructed. A tiles stay upright.
		fichaA1 = rotar(fichaA1,0,rutaFichas[indiceGrupoFichas][0]);
		// All four A tiles share the ficha4 id; dragt treats them as one group bound to zone 4 and
		// slot 3.
		fichaA1.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params.topMargin=margen;
		params.leftMargin=margen;    
		tablero.addView(fichaA1,params);
		
		fichaA2 = new MiImageView(getApplicationContext(), margenSeparacion, margen, "A2");
		fichaA2 = rotar(fichaA2,0,rutaFichas[indiceGrupoFichas][1]);
		fichaA2.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params1.topMargin=margen;
		params1.leftMargin=margenSeparacion;    
		tablero.addView(fichaA2,params1);
		
		fichaA3 = new MiImageView(getApplicationContext(), margen+(separacion*2), margen, "A3");
		fichaA3 = rotar(fichaA3,0,rutaFichas[indiceGrupoFichas][2]);
		fichaA3.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params2.topMargin=margen;
		params2.leftMargin=margen+(separacion*2);    
		tablero.addView(fichaA3,params2);
		
		fichaA4 = new MiImageView(getApplicationContext(), margen+(separacion*3), margen, "A4");
		fichaA4 = rotar(fichaA4,0,rutaFichas[indiceGrupoFichas][3]);
		fichaA4.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params3.topMargin=margen;
		params3.leftMargin=margen+(separacion*3);    
		tablero.addView(fichaA4,params3);
		
		/** segunda linea de B **/
		fichaB3 = new MiImageView(getApplicationContext(), margen+(separacion/2), margenSeparacion, "B3");
		fichaB3 = rotar(fichaB3,90,rutaFichas[indiceGrupoFichas][2]);
		// The ficha2 id binds the B group to zone 2 and slot 1.
		fichaB3.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params4.topMargin=margenSeparacion;
		params4.leftMargin=margen+(separacion/2);    
		tablero.addView(fichaB3,params4);
		
		fichaB1 = new MiImageView(getApplicationContext(), (separacion/2)+margenSeparacion, margenSeparacion, "B1");
		fichaB1 = rotar(fichaB1,90,rutaFichas[indiceGrupoFichas][0]);
		fichaB1.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params5.topMargin=margenSeparacion;
		params5.leftMargin=(separacion/2) + margenSeparacion;    
		tablero.addView(fichaB1,params5);
		                    
		fichaB2 = new MiImageView(getApplicationContext(), margen+(separacion*2)+(separacion/2), margenSeparacion, "B2");
		fichaB2 = rotar(fichaB2,90,rutaFichas[indiceGrupoFichas][1]);
		fichaB2.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params6.topMargin=margenSeparacion;
		params6.leftMargin=margen+(separacion*2)+(separacion/2);    
		tablero.addView(fichaB2,params6);
		
		/** REGLAS PARA LA LINEA C **/
		fichaC2 = new MiImageView(getApplicationContext(), margen+(separacion/2), AltoVentana-margen-(separacion*2), "C2");
		fichaC2 = rotar(fichaC2,180,rutaFichas[indiceGrupoFichas][1]);
		fichaC2.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params7.topMargin=AltoVentana-margen-(separacion*2);
		params7.leftMargin=margen+(separacion/2);     
		tablero.addView(fichaC2,params7);
		
		fichaC1 = new MiImageView(getApplicationContext(), (separacion/2)+margenSeparacion, AltoVentana-margen-(separacion*2), "C1");
		fichaC1 = rotar(fichaC1,180,rutaFichas[indiceGrupoFichas][0]);
		fichaC1.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params8.topMargin=AltoVentana-margen-(separacion*2);
		params8.leftMargin=(separacion/2) + margenSeparacion;    
		tablero.addView(fichaC1,params8);
		
		fichaC4 = new MiImageView(getApplicationContext(), margen+(separacion*2)+(separacion/2), AltoVentana-margen-(separacion*2), "C4");
		fichaC4 = rotar(fichaC4,180,rutaFichas[indiceGrupoFichas][3]);
		fichaC4.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params9.topMargin=AltoVentana-margen-(separacion*2);
		params9.leftMargin=margen+(separacion*2)+(separacion/2);    
		tablero.addView(fichaC4,params9);
		
		/** REGLAS PARA LINEA D **/
		fichaD4 = new MiImageView(getApplicationContext(), margen, AltoVentana-margen-separacion, "D4");
		fichaD4 = rotar(fichaD4,270,rutaFichas[indiceGrupoFichas][3]);
		fichaD4.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params10.topMargin=AltoVentana-margen-separacion;
		params10.leftMargin=margen;    
		tablero.addView(fichaD4,params10);
		
		fichaD3 = new MiImageView(getApplicationContext(), margenSeparacion, AltoVentana-margenSeparacion, "D3");
		fichaD3 = rotar(fichaD3,270,rutaFichas[indiceGrupoFichas][2]);
		fichaD3.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params11.topMargin=AltoVentana-margenSeparacion;
		params11.leftMargin=margenSeparacion;    
		tablero.addView(fichaD3,params11);
		
		fichaD2 = new MiImageView(getApplicationContext(), margen+(separacion*2), AltoVentana-margenSeparacion, "D2");
		fichaD2 = rotar(fichaD2,270,rutaFichas[indiceGrupoFichas][1]);
		fichaD2.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params12.topMargin=AltoVentana-margenSeparacion;
		params12.leftMargin=margen+(separacion*2);    
		tablero.addView(fichaD2,params12);
		
		fichaD1 = new MiImageView(getApplicationContext(), margen+(separacion*3), AltoVentana-margenSeparacion, "D1");
		fichaD1 = rotar(fichaD1,270,rutaFichas[indiceGrupoFichas][0]);
		fichaD1.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params13.topMargin=AltoVentana-margenSeparacion;
		params13.leftMargin=margen+(separacion*3);    
		tablero.addView(fichaD1,params13);
		
		/** FILAS INTERMEDIAS **/
		fichaB4 = new MiImageView(getApplicationContext(), margen, AltoVentana/2-(anchoficha/2), "B4");
		fichaB4 = rotar(fichaB4,90,rutaFichas[indiceGrupoFichas][3]);
		fichaB4.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params14.topMargin=AltoVentana/2 - (anchoficha/2);
		params14.leftMargin=margen;    
		tablero.addView(fichaB4,params14);
		
		fichaC3 = new MiImageView(getApplicationContext(), margen+(separacion*3), AltoVentana/2-(anchoficha/2), "C3");
		fichaC3 = rotar(fichaC3,180,rutaFichas[indiceGrupoFichas][2]);
		fichaC3.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params15.topMargin=AltoVentana/2 - (anchoficha/2);
		params15.leftMargin=margen+(separacion*3);    
		tablero.addView(fichaC3,params15);
		
		/** FICHA CENTRAL */
		fichacentro = new MiImageView(getApplicationContext(), AnchoVentana/2-anchoficha, AltoVentana/2-(anchoficha), "fichacentro");
		fichacentro = rotar(fichacentro,0,R.drawable.centro);
		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(anchoficha*2, anchoficha*2);
		params16.topMargin=AltoVentana/2 - (anchoficha);
		params16.leftMargin=AnchoVentana/2 - (anchoficha);    
		tablero.addView(fichacentro,params16);
	}
	
	
	private void setcomponentesHorizontal() {
		// Landscape board: the same scheme turned sideways, with margen and separacion computed
		// from the height and each group laid out as a column. With height 1080: margen 21,
		// separacion 259, anchoficha 207; column A at x = 21 holds A4, A3, A2, A1 from the top at
		// y = 21, 280, 539, 798.
		margen = (int) ( AltoVentana*0.02);
		separacion = (AltoVentana-margen*2)/4;
		anchoficha =(int) (separacion*0.8);
		System.out.println("ANCHO DE FICHA = "+anchoficha);
		int margenSeparacion = margen+separacion;
		
		/** REGLAS DE LA LINEA A **/
		fichaA1 = new MiImageView(getApplicationContext(), margen, margen+separacion*3, "A1");
		fichaA1 = rotar(fichaA1,0,rutaFichas[indiceGrupoFichas][0]);
		fichaA1.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params.topMargin=margen+separacion*3;
		params.leftMargin=margen;    
		tablero.addView(fichaA1,params);
		
		fichaA2 = new MiImageView(getApplicationContext(), margen, margen+separacion*2, "A2");
		fichaA2 = rotar(fichaA2,0,rutaFichas[indiceGrupoFichas][1]);
		fichaA2.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params1.topMargin=margen+separacion*2;
		params1.leftMargin=margen;    
		tablero.addView(fichaA2,params1);
		
		fichaA3 = new MiImageView(getApplicationContext(), margen, margen+separacion, "A3");
		fichaA3 = rotar(fichaA3,0,rutaFichas[indiceGrupoFichas][2]);
		fichaA3.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params2.topMargin=margen+separacion;
		params2.leftMargin=margen;    
		tablero.addView(fichaA3,params2);
		
		fichaA4 = new MiImageView(getApplicationContext(), margen, margen, "A4");
		fichaA4 = rotar(fichaA4,0,rutaFichas[indiceGrupoFichas][3]);
		fichaA4.setId(R.id.ficha4);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params3.topMargin=margen;
		params3.leftMargin=margen;    
		tablero.addView(fichaA4,params3);
		
		/** Segunda Linea **/
		fichaB3 = new MiImageView(getApplicationContext(), margenSeparacion, separacion+margenSeparacion+(separacion/2), "B3");
		fichaB3 = rotar(fichaB3,90,rutaFichas[indiceGrupoFichas][2]);
		fichaB3.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params4.topMargin=separacion+margenSeparacion+(separacion/2);
		params4.leftMargin=margenSeparacion;    
		tablero.addView(fichaB3,params4);
		
		fichaB1 = new MiImageView(getApplicationContext(), margenSeparacion, (separacion/2)+margenSeparacion, "B1");
		fichaB1 = rotar(fichaB1,90,rutaFichas[indiceGrupoFichas][0]);
		fichaB1.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params5.topMargin=(separacion/2) + margenSeparacion;
		params5.leftMargin=margenSeparacion;    
		tablero.addView(fichaB1,params5);
		                    
		fichaB2 = new MiImageView(getApplicationContext(), margenSeparacion, margen+(separacion/2), "B2");
		fichaB2 = rotar(fichaB2,90,rutaFichas[indiceGrupoFichas][1]);
		fichaB2.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params6.topMargin=margen+(separacion/2);
		params6.leftMargin=margenSeparacion;    
		tablero.addView(fichaB2,params6);
		
		/** REGLAS PARA LA LINEA C **/
		fichaC2 = new MiImageView(getApplicationContext(), AnchoVentana-margen-(separacion*2), margen+(separacion/2)+(separacion*2), "C2");
		fichaC2 = rotar(fichaC2,180,rutaFichas[indiceGrupoFichas][1]);
		fichaC2.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params7.topMargin=margen+(separacion/2)+(separacion*2);
		params7.leftMargin=AnchoVentana-margen-(separacion*2);     
		tablero.addView(fichaC2,params7);
		
		fichaC1 = new MiImageView(getApplicationContext(), AnchoVentana-margen-(separacion*2), (separacion/2)+margenSeparacion, "C1");
		fichaC1 = rotar(fichaC1,180,rutaFichas[indiceGrupoFichas][0]);
		fichaC1.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params8.topMargin=(separacion/2) + margenSeparacion;
		params8.leftMargin=AnchoVentana-margen-(separacion*2);    
		tablero.addView(fichaC1,params8);
		
		fichaC4 = new MiImageView(getApplicationContext(), AnchoVentana-margen-(separacion*2), margen+(separacion/2), "C4");
		fichaC4 = rotar(fichaC4,180,rutaFichas[indiceGrupoFichas][3]);
		fichaC4.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params9.topMargin=margen+(separacion/2);
		params9.leftMargin=AnchoVentana-margen-(separacion*2);      
		tablero.addView(fichaC4,params9);
		
		/** REGLAS PARA LINEA D **/
		fichaD4 = new MiImageView(getApplicationContext(), AnchoVentana-margenSeparacion, margen+separacion*3, "D4");
		fichaD4 = rotar(fichaD4,270,rutaFichas[indiceGrupoFichas][3]);
		fichaD4.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params10.topMargin=margen+separacion*3;
		params10.leftMargin=AnchoVentana-margenSeparacion;    
		tablero.addView(fichaD4,params10);
		
		fichaD3 = new MiImageView(getApplicationContext(), AnchoVentana-margenSeparacion, separacion+margenSeparacion, "D3");
		fichaD3 = rotar(fichaD3,270,rutaFichas[indiceGrupoFichas][2]);
		fichaD3.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params11.topMargin=separacion+margenSeparacion;
		params11.leftMargin=AnchoVentana-margenSeparacion;    
		tablero.addView(fichaD3,params11);
		
		fichaD2 = new MiImageView(getApplicationContext(), AnchoVentana-margenSeparacion, separacion+margen, "D2");
		fichaD2 = rotar(fichaD2,270,rutaFichas[indiceGrupoFichas][1]);
		fichaD2.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params12.topMargin=separacion+margen;
		params12.leftMargin=AnchoVentana-margenSeparacion;    
		tablero.addView(fichaD2,params12);
		
		fichaD1 = new MiImageView(getApplicationContext(), AnchoVentana-margenSeparacion, margen, "D1");
		fichaD1 = rotar(fichaD1,270,rutaFichas[indiceGrupoFichas][0]);
		fichaD1.setId(R.id.ficha3);
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params13.topMargin=margen;
		params13.leftMargin=AnchoVentana-margenSeparacion;    
		tablero.addView(fichaD1,params13);
		
		/** FILAS INTERMEDIAS **/
		fichaB4 = new MiImageView(getApplicationContext(), AnchoVentana/2-(anchoficha/2), margen+separacion*3, "B4");
		fichaB4 = rotar(fichaB4,90,rutaFichas[indiceGrupoFichas][3]);
		fichaB4.setId(R.id.ficha2);
		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params14.topMargin=margen+separacion*3;
		params14.leftMargin=AnchoVentana/2 - (anchoficha/2);    
		tablero.addView(fichaB4,params14);
		
		fichaC3 = new MiImageView(getApplicationContext(), AnchoVentana/2-(anchoficha/2), margen, "C3");
		fichaC3 = rotar(fichaC3,180,rutaFichas[indiceGrupoFichas][2]);
		fichaC3.setId(R.id.ficha1);
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params15.topMargin=margen;
		params15.leftMargin=AnchoVentana/2 - (anchoficha/2);    
		tablero.addView(fichaC3,params15);
		
		/** FICHA CENTRAL */
		fichacentro = new MiImageView(getApplicationContext(), AnchoVentana/2-anchoficha, AltoVentana/2-(anchoficha), "fichacentro");
		fichacentro = rotar(fichacentro,0,R.drawable.centro);
		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(anchoficha*2, anchoficha*2);
		params16.topMargin=AltoVentana/2 - (anchoficha);
		params16.leftMargin=AnchoVentana/2 - (anchoficha);    
		tablero.addView(fichacentro,params16);
	}
	/**
	 * Decodes the resource at full size, rotates it by angulo with filtering and sets the rotated
	 * bitmap on the given view, returning that same view. It runs seventeen times per build, once
	 * per tile plus the centre, so every failed attempt decodes all images again.
	 */
	public MiImageView rotar(MiImageView imageView,float angulo,int ruta){
		Bitmap myImg = BitmapFactory.decodeResource(getResources(),ruta );
		Matrix matrix = new Matrix();
		matrix.postRotate(angulo);

		Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(),
		                        matrix, true);
		imageView.setImageBitmap(rotated);
		return imageView;
	}
	/**Escuchador de eventos para modificar el los componentes***/
	OnTouchListener inicio = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on the board itself. The first touch removes the clock, date and text,
			// then takes the board's right and bottom edges as its width and height for every
			// layout that follows.
			if (v.getId() == R.id.marco) {
					tablero.removeView(mRelojAnalogoView);                    //Quitar Reloj           
		    		tablero.removeView(mireloj_analogo);
		    		tablero.removeView(mireloj_digital);             //Quitar digital
		    		tablero.removeView(textofecha);					 //quitar fecha
		    		tablero.removeView(textobloqueo);				 //quitar el texto de Bloqueo mensaje personalidado
		    		mRelojAnalogoView = null;   	  //Vaciar memoria
		    		mireloj_digital=null;
		    		mireloj_analogo=null;
		    		textofecha=null;
		    		textobloqueo=null;
					System.out.println("Se dio click en el marcooo");
					
					AltoVentana = tablero.getBottom();
					AnchoVentana = tablero.getRight();
					System.out.println("El amcho es   ="+AnchoVentana);
					System.out.println("El alto es   ="+AltoVentana);
					// seguridad picks the mode: 0 builds the puzzle for the current orientation
					// and wires every tile to dragt; 1 hands the board to Teclado_numerico with
					// the shorter side first and a flag that is true in portrait; 2 builds the
					// slider. Any other value leaves the board empty.
					if(seguridad ==0){ 													//CASO DE QUE LA SEGURIDAD ESTE SET POR DEFECTO
						if(AnchoVentana>AltoVentana){ 									//Existen 2 casos
							setcomponentesHorizontal();										//Case de Horizontalidad
							setOnTouchListener();
						}else{															//Caso de Verticalidad
							setcomponentesVertical();
							setOnTouchListener();
						}
					}else if(seguridad==1){/** Caso que se elegira la seguridad de bloqueo por teclado numerico **/
						if(AnchoVentana<AltoVentana){
							teclado = new Teclado_numerico(tablero,getApplicationContext(),AnchoVentana,AltoVentana,true,contrasena_recuperacion,sonido,t1);
						}else{
							teclado = new Teclado_numerico(tablero,getApplicationContext(),AltoVentana,AnchoVentana,false,contrasena_recuperacion,sonido,t1);	
						}		
					}else if(seguridad ==2){/** Caso que se elegira la seguridad de bloqueo por deslizar **/
						agregar_elementos_deslizar();
					}
					// After detaching, later touches on the board rebuild nothing; returning false
					// leaves the event unconsumed.
					tablero.setOnTouchListener(null);   //Desconectar el escuchador de eventos.
			}
			return false;
		}

		
		
	};
	private void agregar_elementos_deslizar() {
		// Slider: a square handle one fifth of the width sits a quarter of the height above the
		// bottom, 10% in from the left, followed by six track images each 10% wide chained with
		// RIGHT_OF. For 1080x1920: a 216 px handle at (108, 1440), and a track from x 324 to
		// 324+6*108 = 972.
		anchoficha = AnchoVentana/5;
			int posyInicial = AltoVentana - (AltoVentana/4);
			int posxInicial = (int) (AnchoVentana*0.1);
			
			System.out.println("ancho ficha= "+anchoficha+" posy = "+posyInicial+" posx = "+posxInicial);
			ficha = new MiImageView(getApplicationContext(),posxInicial,posyInicial,"fichaArrastrar");
			ficha.setImageResource(R.drawable.ic_launcher);
			ficha.setId(R.id.deslizar);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchoficha, anchoficha);
			params.topMargin=posyInicial;
			params.leftMargin=posxInicial;
			tablero.addView(ficha,params);
			// Only the handle listens for touches; the track images just show the path.
			ficha.setOnTouchListener(dragt);
			
			deslizar1 = new ImageView(getApplicationContext());
			deslizar1.setImageResource(R.drawable.deslizar);
			deslizar1.setId(R.id.numero1);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params1.topMargin=posyInicial;
			params1.leftMargin=anchoficha+posxInicial;
			tablero.addView(deslizar1,params1);  
			
			deslizar2 = new ImageView(getApplicationContext());
			deslizar2.setImageResource(R.drawable.deslizar);
			deslizar2.setId(R.id.numero2);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params2.topMargin=posyInicial;
			params2.addRule(RelativeLayout.RIGHT_OF,deslizar1.getId());
			tablero.addView(deslizar2,params2);  
			
			deslizar3 = new ImageView(getApplicationContext());
			deslizar3.setImageResource(R.drawable.deslizar);
			deslizar3.setId(R.id.numero3);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params3.topMargin=posyInicial;
			params3.addRule(RelativeLayout.RIGHT_OF,deslizar2.getId());
			tablero.addView(deslizar3,params3); 
			
			deslizar4 = new ImageView(getApplicationContext());
			deslizar4.setImageResource(R.drawable.deslizar);
			deslizar4.setId(R.id.numero4);
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params4.topMargin=posyInicial;
			params4.addRule(RelativeLayout.RIGHT_OF,deslizar3.getId());
			tablero.addView(deslizar4,params4); 
			
			deslizar5 = new ImageView(getApplicationContext());
			deslizar5.setImageResource(R.drawable.deslizar);
			deslizar5.setId(R.id.numero5);
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params5.topMargin=posyInicial;
			params5.addRule(RelativeLayout.RIGHT_OF,deslizar4.getId());
			tablero.addView(deslizar5,params5); 
			
			deslizar6 = new ImageView(getApplicationContext());
			deslizar6.setImageResource(R.drawable.deslizar);
			deslizar6.setId(R.id.numero6);
			RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(posxInicial, anchoficha);
			params6.topMargin=posyInicial;
			params6.addRule(RelativeLayout.RIGHT_OF,deslizar5.getId());
			tablero.addView(deslizar6,params6); 
		
	}

	/**
	 * Single listener for every draggable view; it switches on the view id, so tiles behave by
	 * group (ficha1..ficha4) and the slider handle by its own id. It always returns true, which
	 * keeps the view receiving the move and up events of a gesture.
	 */
	OnTouchListener dragt = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// Raw screen coordinates, used for both the slider handle and the tiles.
			int x = (int) event.getRawX();
			int y= (int) event.getRawY();
			switch(v.getId()){
			
			case R.id.deslizar:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
				break;
				case MotionEvent.ACTION_MOVE:
					// The handle follows the finger horizontally, centred on it; once its left
					// edge passes 70% of the board width the exit flag is saved and the service
					// stops. With width 1080 and a 216 px handle: 0.7*1080 = 756, so rawX above
					// 864 unlocks.
					int marlef = x-(v.getWidth()/2);  /** aumentar la posicion **/
					if(marlef>(int)(AnchoVentana*0.7)){
						Servicio.permiso_salir(true);
						prefSave=getPref.edit();
						prefSave.putBoolean("ESTADO_PERMISO_SALIR", true);
				        prefSave.commit();
						cerrartodo(); 
					}
					par.leftMargin=marlef;
					v.bringToFront();
					v.setLayoutParams(par);
				break;
				// Releasing before the threshold sends the handle back to the coordinates it
				// reports through getPosX and getPosY.
				case MotionEvent.ACTION_UP:
					MiImageView ima = (MiImageView) v;
					par.topMargin=ima.getPosY();
					par.leftMargin=ima.getPosX();    
					v.setLayoutParams(par);
				break;
				default:
				break;				
				}
			break;
			case R.id.ficha1:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima = (MiImageView) v;
					// Picking up the tile that currently fills slot 0 empties the slot, so lifting
					// a placed tile off the centre undoes its placement; touching any other tile
					// of the group leaves the slot as is.
					if(secuenciaActual[0]!=null){
						if(secuenciaActual[0].equals(ima.getIdentificador())){
							secuenciaActual[0]=null;
						}
					}
					System.out.println("left"+event.getRawX());
					System.out.println("top"+event.getRawY());
				break;
				case MotionEvent.ACTION_MOVE:
					// The tile follows the finger at fixed offsets from the raw point: top is y
					// minus its height plus half a tile, left is x minus half its width plus a
					// whole tile. With 207 px tiles, a finger at (600, 900) gives left 600-310 =
					// 290 and top 900-310 = 590.
					par.topMargin=y-(v.getHeight()+(anchoficha / 2));
					par.leftMargin=x-((v.getWidth()/2)+(anchoficha));
					v.bringToFront();
					v.setLayoutParams(par);
					
				break;
				case MotionEvent.ACTION_UP:
					ima = (MiImageView) v;
					// The tile's centre point (left and top plus half a tile) must fall in zone 1,
					// the top-left quadrant of the centre tile, and slot 0 must be empty;
					// otherwise the tile returns home. A good drop snaps it 21% of a tile in from
					// the centre's top-left corner, records its identifier and checks the
					// sequence.
					if(estaenZona(1,ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						if(secuenciaActual[0] == null){
							System.out.println("Siii esta en a zona 1");
							
							par.topMargin=fichacentro.getTop()+(int)(anchoficha*0.21);
							par.leftMargin=fichacentro.getLeft()+(int)(anchoficha*0.21);
							secuenciaActual[0] = ima.getIdentificador();
							v.setLayoutParams(par);
							EsSecuenciaCompleta();
						}else{
							par.topMargin=ima.getPosY();
							par.leftMargin=ima.getPosX();    
							v.setLayoutParams(par);
						}
						
					}else{
						par.topMargin=ima.getPosY();
						par.leftMargin=ima.getPosX();    
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 1");
					}
				break;
				default:
				break;				
				}
			break;
			case R.id.ficha2:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima = (MiImageView) v;
					if(secuenciaActual[1]!=null){
						if(secuenciaActual[1].equals(ima.getIdentificador())){
							secuenciaActual[1]=null;
							System.out.println("Se A quitado la ficha  B");
						}
					}
				break;
				case MotionEvent.ACTION_MOVE:
					par.topMargin=y-(v.getHeight()+(anchoficha / 2));
					par.leftMargin=x-((v.getWidth()/2)+(anchoficha));
					v.bringToFront();
					v.setLayoutParams(par);
				break;
				case MotionEvent.ACTION_UP:
					ima = (MiImageView) v;
					// B tiles go to zone 2, the top-right quadrant: they snap level with the
					// centre's top and one tile width to the right, filling slot 1.
					if(estaenZona(2,ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						if(secuenciaActual[1] == null){
							System.out.println("Siii esta en a zona 2");
							par.topMargin=fichacentro.getTop();
							par.leftMargin=fichacentro.getLeft()+(anchoficha);
							secuenciaActual[1] = ima.getIdentificador();
							v.setLayoutParams(par);
							EsSecuenciaCompleta();
						}else{
							par.topMargin=ima.getPosY();
							par.leftMargin=ima.getPosX();    
							v.setLayoutParams(par);
						}
						
					}else{
						par.topMargin=ima.getPosY();
						par.leftMargin=ima.getPosX();    
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 2");
					}
					
				break;
				default:
				break;				
				}
			break;

			case R.id.ficha3:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima = (MiImageView) v;
					if(secuenciaActual[2]!=null){
						if(secuenciaActual[2].equals(ima.getIdentificador())){
							secuenciaActual[2]=null;
						}
					}
				break;
				case MotionEvent.ACTION_MOVE:
					par.topMargin=y-(v.getHeight()+(anchoficha / 2));
					par.leftMargin=x-((v.getWidth()/2)+(anchoficha));
					v.bringToFront();
					v.setLayoutParams(par);
				break;
				case MotionEvent.ACTION_UP:
					ima = (MiImageView) v;
					// D tiles go to zone 3, the bottom-left quadrant, snapping one tile below the
					// centre's top-left corner into slot 2.
					if(estaenZona(3,ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						if(secuenciaActual[2] == null){
							System.out.println("Siii esta en a zona 3");
							par.topMargin=fichacentro.getTop()+(anchoficha);
							par.leftMargin=fichacentro.getLeft();
							secuenciaActual[2] = ima.getIdentificador();
							v.setLayoutParams(par);
							EsSecuenciaCompleta();
						}else{
							par.topMargin=ima.getPosY();
							par.leftMargin=ima.getPosX();    
							v.setLayoutParams(par);
						}
						
					}else{
						par.topMargin=ima.getPosY();
						par.leftMargin=ima.getPosX();    
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 3");
					}
				break;
				default:
				break;				
				}
			break;
			case R.id.ficha4:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima = (MiImageView) v;
					if(secuenciaActual[3]!=null){
						if(secuenciaActual[3].equals(ima.getIdentificador())){
							secuenciaActual[3]=null;
						}
					}
				break;
				case MotionEvent.ACTION_MOVE:
					par.topMargin=y-(v.getHeight()+(anchoficha / 2));
					par.leftMargin=x-((v.getWidth()/2)+(anchoficha));
					v.bringToFront();
					v.setLayoutParams(par);
				break;
				case MotionEvent.ACTION_UP:
					ima = (MiImageView) v;
					// A tiles go to zone 4, the bottom-right quadrant, snapping at 0.79 of a tile
					// down and right of the centre's corner into slot 3, which leaves the same 21%
					// inset from the centre's bottom-right corner that zone 1 uses from the
					// top-left.
					if(estaenZona(4,ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						if(secuenciaActual[3] == null){
							System.out.println("Siii esta en a zona 3");
							par.topMargin=fichacentro.getTop()+(anchoficha)-((int)(anchoficha*0.21));
							par.leftMargin=fichacentro.getLeft()+(anchoficha)-((int)(anchoficha*0.21));
							secuenciaActual[3] = ima.getIdentificador();
							v.setLayoutParams(par);
							EsSecuenciaCompleta();
						}else{
							par.topMargin=ima.getPosY();
							par.leftMargin=ima.getPosX();    
							v.setLayoutParams(par);
						}
						
					}else{
						par.topMargin=ima.getPosY();
						par.leftMargin=ima.getPosX();    
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 3");
					}
				break;
				default:
				break;				
				}
			break;

			}
			return true;
		}
	};

	/**
	 * Called after every good drop. It waits until all four slots are filled; then an exact match
	 * of each slot against secuenciaAlmacenada unlocks, and any mismatch vibrates, rebuilds the
	 * board and advances the attempt count.
	 */
	private void EsSecuenciaCompleta(){
		/*pre condicion  que se obtenga todas las fichas puestas por el usuario***/
		for (int i = 0; i < secuenciaActual.length; i++) {
			if(secuenciaActual[i]!= null){
				System.out.println(secuenciaActual[i]);
			}
		}
		/** Postcondio es correcto o no **/
		if((secuenciaActual[0]==null) || (secuenciaActual[1]==null) || (secuenciaActual==null) || (secuenciaActual[2]==null) ||  (secuenciaActual[3]==null) ){
			System.out.println("No esta completa aun sigue..");
		}else{
			if( (secuenciaActual[0].equals(secuenciaAlmacenada[0])) && 
				(secuenciaActual[1].equals(secuenciaAlmacenada[1])) &&
				(secuenciaActual[2].equals(secuenciaAlmacenada[2])) &&
				(secuenciaActual[3].equals(secuenciaAlmacenada[3]))	){
				System.out.println("ES CORRECTOOO SE HA DESBLOQUEADO");
				
				// The exit flag is both passed to Servicio and saved under ESTADO_PERMISO_SALIR
				// before the service stops.
				Servicio.permiso_salir(true);
				prefSave=getPref.edit();
				prefSave.putBoolean("ESTADO_PERMISO_SALIR", true);
		        prefSave.commit();
		        
				cerrartodo(); //Liberar recursos necesarios
				
			}else{
				vibrador.vibrate(t2); /*vibrar el dispositivo por no igual*/
				// Rebuilding clears every placement, so the next attempt starts from a full board.
				reorganizartodo();
				// Attempt trace: intentos starts at 1, becomes 2 after the first miss and 3 after
				// the second; on the third miss it is 3, so the dialog opens, the value is set to
				// 2 and the increment brings it back to 3, making every later miss open the dialog
				// too.
				if(intentos >= 3){    //si se mutlifallo es hora de utilizar la clave de recuperacion.mas si 
					alert.show();
					intentos = 2;  // el intento ya se paso
				}
				intentos++;
				
				System.out.println("No es correcta aun sigue intentado");
			}
		}
	}
	
	/**
	 * Attaches dragt to all sixteen tiles; must run after each setcomponentes call, since those
	 * create new views that have no listener yet.
	 */
	private void setOnTouchListener() {
		fichaA1.setOnTouchListener(dragt);
		fichaA2.setOnTouchListener(dragt);
		fichaA3.setOnTouchListener(dragt);
		fichaA4.setOnTouchListener(dragt);
		fichaB1.setOnTouchListener(dragt);
		fichaB2.setOnTouchListener(dragt);
		fichaB3.setOnTouchListener(dragt);
		fichaB4.setOnTouchListener(dragt);
		fichaC1.setOnTouchListener(dragt);
		fichaC2.setOnTouchListener(dragt);
		fichaC3.setOnTouchListener(dragt);
		fichaC4.setOnTouchListener(dragt);
		fichaD1.setOnTouchListener(dragt);
		fichaD2.setOnTouchListener(dragt);
		fichaD3.setOnTouchListener(dragt);
		fichaD4.setOnTouchListener(dragt);
	}


	/**
	 * Tests whether a point lies strictly inside one anchoficha-sized quadrant of the centre tile,
	 * read at its current left and top: zone 1 top-left, 2 top-right, 3 bottom-left, 4
	 * bottom-right. With the centre at (333, 753) and anchoficha 207, zone 2 accepts x between 540
	 * and 747 and y between 753 and 960, ends excluded; any other zone number returns false.
	 */
	private boolean estaenZona(int zona, int x2,int y2) {
		int posx,posy;
		posx = fichacentro.getLeft();
		posy = fichacentro.getTop();
		boolean estaenzona = false;
		switch (zona) {
		case 1:
			if(x2 > posx && x2 < posx+anchoficha){
				if(y2>posy && y2<posy+anchoficha){
					estaenzona = true;
				}
			}else{
				estaenzona = false;
			}
		break;																									
		case 2:
			if(x2 > posx+anchoficha  && x2 < posx+(anchoficha*2)){
				if(y2>posy && y2<posy+anchoficha){  
					estaenzona = true;
				}
			}else{
				estaenzona = false;
			}
		break;																									
		case 3:
			if(x2 > posx && x2 < posx+anchoficha){
				if(y2>posy+anchoficha && y2<posy+anchoficha*2){
					estaenzona = true;
				}
			}else{
				estaenzona = false;
			}
		break;																									
		case 4:
			if(x2 > posx+anchoficha && x2 < posx+anchoficha*2){
				if(y2>posy+anchoficha && y2<posy+anchoficha*2){
					estaenzona = true;
				}
			}else{
				estaenzona = false;
			}
		break;																									
		}
		return estaenzona;
	}

	/**Se vuelve reorganizar nuevamente todos los componentes como de primera instancia ***/
	private void reorganizartodo() {
		secuenciaActual = new String[4]; //Importante crearlo para que vuelva a null sus componentes y se vuelva a crear..
		// Old tiles are removed before new ones are built, because the builders overwrite the
		// fields quitar_fichas uses to find them.
		quitar_fichas();
		// Orientation is judged from the size measured on the first touch, not measured again
		// here.
		if(AnchoVentana>AltoVentana){ 									
			setcomponentesHorizontal();										//Vista Horizontal
		}else{																//Vista vertical
			setcomponentesVertical();
		}
		setOnTouchListener();	
	}
	/**Tiene que estar para el caso que el usuario decida entrar sin anterior seguridad puesta***/
	public void leersecuencia() {
		// Loads every setting from the private preferences file into fields, with defaults for
		// missing keys: style 0, digital clock, white date and text, clock at top, date size 22,
		// clock size 42, the app name as text at size 22 at the bottom, puzzle mode, the first
		// font and no sound.
		getPref=getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
		secuenciaAlmacenada[0]= getPref.getString(PRIMERVALOR,null);
		secuenciaAlmacenada[1]= getPref.getString(SEGUNDOVALOR,null);
		secuenciaAlmacenada[2]= getPref.getString(TERCERVALOR,null);
		secuenciaAlmacenada[3]= getPref.getString(CUARTOVALOR,null);
		indiceGrupoFichas=getPref.getInt(ESTILOFICHAS, indiceGrupoFichas);
		RutaImagen=getPref.getString(IMAGENFONDO,RutaImagen);
		RutaImagenMia=getPref.getInt(IMAGENFONDOMIA, RutaImagenMia);
		tiporeloj = getPref.getInt(TIPOHORA, 1);
		int c = Color.WHITE;
		System.out.println("COLORRRR "+c);
		colorfecha=getPref.getInt(COLORFECHA, c);
		colortexto=getPref.getInt(COLORTEXTO, c);
		posicionHora  =getPref.getInt(POSICIONHORA, 0);
		tamanoFecha=getPref.getInt(TAMANOFECHA, 22);
		tamanoHora=getPref.getInt(TAMANOHORA, 42);
		textoactual = getPref.getString(TEXTO, getResources().getString(R.string.app_name)); //texto 
		tamanotexto = getPref.getInt(TAMANOTEXTO, 22);
		posiciontext = getPref.getInt(POSICIONTEXT, 2);
		seguridad = getPref.getInt(SEGURIDAD, 0);		 //por defecto sera puzzle seguridad por examinar
		fuenteSelecionada= getPref.getInt(FUENTE, 0); 	 //se leera el tipo de fuente que se requiere
		sonido = getPref.getInt(SONIDO, 0);				 //efecto de sonido elegido (0 = sin sonido)
		
		// The ESTADO_CHEK2 flag turns vibration on (40 ms per touch, 120 ms per failure) or off by
		// setting both durations to zero; it defaults to on.
		boolean estado = getPref.getBoolean("ESTADO_CHEK2", true); /** Leer el valor de las vibraciones para vibrar el telefono**/
		if(estado){
			t1 = 40; //milisegundos necesarios
			t2 = 120;
		}else{
			t1 = 0;
			t2 = 0;
		}
		
		// If any of the four stored identifiers is missing, a toast says no sequence is set and
		// the service stops; bandera ends the loop at the first gap so the toast appears once.
		boolean bandera=true;
		for (int i = 0; i < secuenciaAlmacenada.length && bandera; i++) {	/** QUIERE DECIR QUE NO SE HA ESTABLECIDO UNA SECUENCIA DESDE EL**/
			if(secuenciaAlmacenada[i]==null){										/**MENU AJUSTES**/	
				Toast toast = Toast.makeText(getApplicationContext(), R.string.mensaje_secuencia_no_establecida, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Servicio.permiso_salir(true);
				stopSelf();
				bandera = false;
			}
		}
		//--------------------------------------------------------------
			//LEEEEEEER APARTIR DEL FICHERO EL LA CONTRASEÑAAAA
		      try{
		          // The recovery PIN is the first line of contrasena_almacenada.txt in internal
		          // storage. An empty line, a missing file, or an empty file (readLine gives null,
		          // so equals throws and lands in the catch) all end the same way: a toast and the
		          // service stopping.
		          BufferedReader fin = new BufferedReader(
		              new InputStreamReader(openFileInput("contrasena_almacenada.txt")));
		              String contrasena = fin.readLine();
		              fin.close();
		              if(contrasena.equals("")){
				    	  Toast toast = Toast.makeText(getApplicationContext(), R.string.mensaje_pin_no_establecido, Toast.LENGTH_SHORT);
				    	  toast.setGravity(Gravity.CENTER, 0, 0);
				    	  toast.show(); 
				    	  Servicio.permiso_salir(true);
				    	  stopSelf();
		              }else{
		            	  contrasena_recuperacion=contrasena;
		              }
		          }catch (Exception e1){
	            	  Toast toast = Toast.makeText(getApplicationContext(), R.string.mensaje_pin_no_establecido, Toast.LENGTH_SHORT);
	            	  toast.setGravity(Gravity.CENTER, 0, 0);
	            	  toast.show();	                
	            	  Servicio.permiso_salir(true);
	            	  stopSelf();
		              Log.e("Ficheros", "Error al leer fichero desde memoria interna");
		         }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is only ever started.
		return null;
	}

	@Override
	public void onDestroy() {
		// Teardown order matters: quitar_fichas and the background reset need the board, so they
		// run before it is nulled, and removing mTopView from the WindowManager is what takes the
		// lock overlay off the screen.
		super.onDestroy();
		quitar_fichas();
		tablero.setBackgroundDrawable(null);
		tablero=null;
		wm.removeView(mTopView);    
		d=null;
		alert=null;
		mTopView = null;
		System.out.println("SERVICIOOO VISTA PREVIA FUE DESTRUIDOOOOOOOOO   ;((((((((((((((((((((((");
	}
	/**
	 * Plays the unlock sound, if it finished loading, at the music stream's current level as a
	 * fraction of its maximum, so 9 of 15 gives 0.6 on both channels, then stops the service,
	 * which leads to onDestroy.
	 */
	public void cerrartodo(){
		if(soundLoaded){
			AudioManager audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume=actualVolume/maxVolume;
			
			soundPool.play(soundID1, volume, volume, 1, 0, 1f);
		}
		this.stopSelf();
	}
	/**
	 * Detaches every tile, the centre and all slider parts from the board, then drops the
	 * references, including the keypad, so a rebuild or onDestroy starts from nothing.
	 */
	private void quitar_fichas(){	
		tablero.removeView(ficha);
		tablero.removeView(deslizar1);tablero.removeView(deslizar2);tablero.removeView(deslizar3);
		tablero.removeView(deslizar4);tablero.removeView(deslizar5);tablero.removeView(deslizar6);
		tablero.removeView(fichaA1);tablero.removeView(fichaA2);tablero.removeView(fichaA3);tablero.removeView(fichaA4);
		tablero.removeView(fichaB1);tablero.removeView(fichaB2);tablero.removeView(fichaB3);tablero.removeView(fichaB4);
		tablero.removeView(fichaC1);tablero.removeView(fichaC2);tablero.removeView(fichaC3);tablero.removeView(fichaC4);
		tablero.removeView(fichaD1);tablero.removeView(fichaD2);tablero.removeView(fichaD3);tablero.removeView(fichaD4);
		tablero.removeView(fichacentro);
		teclado = null;
		fichaA1 = null;fichaA2 = null;fichaA3 = null;fichaA4 = null;
		fichaB1 = null;fichaB2 = null;fichaB3 = null;fichaB4 = null;
		fichaC1 = null;fichaC2 = null;fichaC3 = null;fichaC4 = null;
		fichaD1 = null;fichaD2 = null;fichaD3 = null;fichaD4 = null;
		fichacentro = null;
		ficha = null;deslizar1 = null;deslizar2 = null;deslizar3 = null;
		deslizar4 = null;deslizar5 = null;deslizar6 = null;
	}
	
	   @Override  
	    public   void   onConfigurationChanged(Configuration   newConfig)   {  
	        super.onConfigurationChanged(newConfig);  
	                
	          stopSelf();  //se reinicia el servicio para recalcular el espacio con la nueva orientacion
	                 // The restart is a plain start request, so the new instance runs onCreate
	                 // again and rereads every setting, including the unlock sequence, from
	                 // preferences.
	                 Intent pantalla_bloqueo = new Intent(getApplicationContext(),arrastrarySoltar.class);
	    		     pantalla_bloqueo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		     getApplicationContext().startService(pantalla_bloqueo);
	        }
}
