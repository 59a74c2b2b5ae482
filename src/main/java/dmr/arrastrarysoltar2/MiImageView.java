package dmr.arrastrarysoltar2;

import android.content.Context;
import android.widget.ImageView;

/**
 * A tile of the board. It keeps the place where it was first put, so that a drag can send it
 * back there, and its name ("A1" to "D4"), four of which make a sequence.
 */
public class MiImageView extends ImageView {
	private int posX;
	private int posY;
	private String identificador;

	public MiImageView(Context context, int x, int y, String identificador) {
		super(context);
		this.posX = x;
		this.posY = y;
		this.identificador = identificador;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public String getIdentificador() {
		return identificador;
	}
}
