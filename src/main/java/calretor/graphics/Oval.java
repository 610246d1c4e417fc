/*
 * Fills an ellipse of a given size centred on a point, in a colour that is black unless set.
 */
package calretor.graphics;

import java.awt.Color;
import java.awt.Graphics;

public class Oval implements Drawable
{
	protected Point middle;
	protected int width, height;
	protected Color color;
	
	// ---------- KONSTRUKTOR - OVAL
	
	public Oval(Point middle, int width, int height)
	{
		// Stores a new Point built from middle rather than the caller's object.
		this.middle = new Point(middle);
		this.width = width;
		this.height = height;
		this.color = Color.BLACK;
	}

	public Oval(Oval other)
	{
		this(other.middle, other.width, other.height);
		this.color = other.color;
	}
	
	// ---------- SETTER
	
	public void setColor(Color c)
	{
		this.color = c;
	}

	@Override
	public void draw(Graphics g) 
	{
		// Integer halving: width 7 gives 3, so the oval spans middle.x - 3 to middle.x + 4.
		int wHalbe = width / 2;
		int hHalbe = height / 2;
		
		g.setColor(this.color);
		g.fillOval(middle.x - wHalbe, middle.y - hHalbe, width, height);
	}
}
