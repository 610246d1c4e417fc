/*
 * Draws evenly spaced grid lines across the whole current clip area, starting from an offset, and
 * then blue axis lines through x = 0 and y = 0.
 */
package calretor.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/*
 * Gitternetz, das den Grafikbereich komplett abdeckt
 */
public class Grid implements Drawable
{
	protected double offsetX, offsetY;
	protected double distanceX, distanceY;
	protected Color color;
	protected Color axisColor;

	// ---------- KONSTRUKTOR

	public Grid(double distanceX, double distanceY, Color color)
	{
		this(0, 0, distanceX, distanceY, color);
	}

	public Grid(double offsetX, double offsetY, double distanceX, double distanceY, Color color)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.distanceX = distanceX;
		this.distanceY = distanceY;
		this.color = color;
		this.axisColor = Color.BLUE;
	}

	// ---------- METHODEN

	@Override
	public void draw(Graphics g) 
	{
		// Clip bounds are in the current user coordinates, so the grid follows any translation or
		// flip applied before draw.
		Rectangle clipBounds = g.getClipBounds();
		
		g.setColor(this.color);
		
		int xMIN = clipBounds.x;
		int xMAX = xMIN + clipBounds.width;
		int yMIN = clipBounds.y;
		int yMAX = yMIN + clipBounds.height;

		// Vertikale Linien
		for (double x = offsetX; x > xMIN; x -= distanceX)
		{
			// Lines step outward from the offset until they leave the clip, so distances must be
			// positive. With offset 0, spacing 100 and clip x from -150 to 450, this loop draws 0
			// and -100 and the next one 0 to 400.
			int ix = (int) x;
			g.drawLine(ix, yMIN, ix, yMAX);
		}
		for (double x = offsetX; x < xMAX; x += distanceX)
		{
			int ix = (int) x;
			g.drawLine(ix, yMIN, ix, yMAX);
		}

		// Horizontale Linien
		for (double y = offsetY; y < yMAX; y += distanceY)
		{
			int iy = (int) y;
			g.drawLine(xMIN, iy, xMAX, iy);
		}
		for (double y = offsetY; y > yMIN; y -= distanceY)
		{
			int iy = (int) y;
			g.drawLine(xMIN, iy, xMAX, iy);
		}

		// Axes come last, so they lie over the grid lines.
		g.setColor(this.axisColor);
		g.drawLine(0, yMIN, 0, yMAX);
		g.drawLine(xMIN, 0, xMAX, 0);
	}
}
