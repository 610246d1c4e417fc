package calretor.graphics;

import java.awt.Color;
import java.awt.Graphics;

/*
 * Punkt, der sich als kleiner schwarzer Kreis um (x, y) zeichnet
 */
public class Point implements Drawable
{
	protected int x, y;
	
	// ---------- KONSTRUKTOR - POINT
	
	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public Point(Point other)
	{
		this(other.x, other.y);
	}

	@Override
	public void draw(Graphics g) 
	{
		g.setColor(Color.BLACK);
		// The dot is five pixels wide from x - 2, so it covers x - 2 to x + 2.
		g.fillOval(x - 2, y - 2, 5, 5);
	}
}
