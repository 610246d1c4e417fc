/*
 * Runs three demos of DirtyPainter, each in its own window placed in one quadrant of the screen:
 * the test picture in both axis directions, a point circling over layered grids, and a sampled
 * sine curve. Each demo calls showDrawing once before setBounds, because the frame exists only
 * after that first call. Later showDrawing calls just repaint.
 */
package calretor.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/*
 * diese 'dreckige' Painter-Implementierung hält sich per se nicht an OO-Gesetze :-)
 */
public final class DirtyPainterTest extends JPanel
{
	// ---------- STATIC
			
	public static void main(String[] args) 
	{
		testCoordinateSystem();
		testRotatingPointOnGrid();
		testSinusCurve();
	}
	
	
	protected static void testCoordinateSystem()
	{
		DirtyPainter painter = new DirtyPainter("Ursprung: li.oben + (150, 50), y-Richtung nach unten");
		painter.add(new TestPainter());
		painter.changeCoordinateSystemTo(false, 150, 50);
		painter.showDrawing();
		painter.getTopLevelAncestor().setBounds(0, 0, 600, 400);
		painter.showDrawing();
		
		painter = new DirtyPainter("Ursprung: li.unten + (150, 50), y-Richtung nach oben - STRINGS KOPFSTEHEND!");
		painter.add(new TestPainter());
		painter.changeCoordinateSystemTo(true, 150, 50);
		painter.showDrawing();
		painter.getTopLevelAncestor().setBounds(600, 0, 600, 400);
		painter.showDrawing();
	}
	
	
	protected static void testRotatingPointOnGrid()
	{
		DirtyPainter painter = new DirtyPainter("rotierender Punkt");
		painter.showDrawing();
		painter.getTopLevelAncestor().setBounds(0, 400, 600, 400);

		// Drawables paint in this order, so the point lies under the grids; the three grids have
		// spacing 10, 100 and 500.
		painter.add(new Point(0, 0));
		painter.add(new Grid(10, 10, Color.LIGHT_GRAY));
		painter.add(new Grid(100, 100, Color.GRAY));
		painter.add(new Grid(500, 500, Color.RED));
		painter.add(new Drawable() {
			@Override
			public void draw(Graphics g) {
				int xm = 200, ym = 100;
				int r = 150, rBig = 160;
				g.setColor(Color.WHITE);
				g.drawOval(xm-r, ym-r, 2*r, 2*r);
				g.setColor(Color.BLACK);
				// Black rings of radius 20 to 140 in steps of 20, seven in all, around the centre
				// of the white circle.
				for (int rOval = 20; rOval < rBig; rOval += 20)
					g.drawOval(xm-rOval, ym-rOval, 2*rOval, 2*rOval);
			}
		});

		painter.changeCoordinateSystemTo(true, 50, 50);

		class AnimationManager implements ActionListener
		{
	    	final DirtyPainter painter;
	    	
	    	protected int time;
	    	Point oldPoint;

	    	public AnimationManager(DirtyPainter painter)
	    	{
	        	this.painter = painter;
	            time = 0;
	    	}

	    	@Override
	    	public void actionPerformed(ActionEvent evt) 
	        {
	    		// Removes the point of the previous tick; on the first tick oldPoint is null and
	    		// the list stays unchanged.
	    		painter.remove(oldPoint);
	    		
	    		// Same centre and radius as the white circle with 120 ticks per revolution, so at
	    		// 500 ms per tick one turn takes 60 seconds.
	    		oldPoint = DirtyPainterTest.getRotationalPosition(200, 100, 150, 120, time); 
	    		painter.add(oldPoint);
    			
	        	time++;
	            painter.showDrawing();
	        }
	    }
		
		
		AnimationManager animationManager = new AnimationManager(painter);
	    // javax.swing.Timer calls actionPerformed on the Swing event thread every 500 ms.
	    Timer timer = new Timer(500, animationManager);
	    timer.start();
	    
	    painter.showDrawing();
	}
	
	
	public static Point getRotationalPosition(int mx, int my, int r, int tu, int t)
	{
		// The angle grows by one full turn every tu steps, and x subtracts the cosine, so t = 0
		// starts left of the centre. With mx=200, my=100, r=150, tu=120, t=0 gives (50, 100) and
		// t=30 gives angle pi/2 and (200, 250).
		double winkel = 2 * Math.PI * t / tu;
		double px = mx - r * Math.cos(winkel);
		double py = my + r * Math.sin(winkel);
		// Casting truncates toward zero, e.g. 249.9 becomes 249.
		return new Point((int)px, (int)py);
	}
	
	
	protected static void testSinusCurve()
	{
		DirtyPainter painter = new DirtyPainter("Sinuskurve");
		painter.showDrawing();
		painter.getTopLevelAncestor().setBounds(600, 400, 600, 400);
		
		// 100 samples, x = 0 to 495; omega makes one full sine period span 500 units and the
		// amplitude is 150, so x = 125 gives y = 150.
		for (int x = 0; x < 500; x += 5)
		{
			double omega = 2 * Math.PI / 500;
			int y = (int) (0 + 150 * Math.sin(x * omega));
			painter.add(new Point(x, y));
		}

		// With y upward and the origin 170 pixels above the bottom, values from -150 to 150 land
		// between 20 and 320 pixels above the bottom edge.
		painter.changeCoordinateSystemTo(true, 0, 170);
		painter.showDrawing();
	}
	
	
	// ---------- INNERE KLASSEN - TEST für TestPainter
	
	private static class TestPainter implements Drawable
	{
		
		@Override
		public void draw(Graphics g) {
			drawCoordinatesystem(g);
			drawSomeObjects(g);
		}
		
		private void drawCoordinatesystem(Graphics g)
		{
			g.setColor(Color.RED);
			g.fillOval(-4, -4, 8, 8);
			
			g.setColor(Color.YELLOW);
			for (int x = 0; x < 800; x += 50)
				g.drawLine(x, 0, x, 800);
			for (int y = 0; y < 800; y += 50)
				g.drawLine(0, y, 800, y);
			
			g.setColor(Color.BLACK);
			
			int yEnd = 200;
			g.drawLine(0, 0, 0, yEnd);
			g.fillPolygon(new int[] {-5, 0, 5}, new int[] {yEnd-5, yEnd, yEnd-5}, 3);
			
			int xEnd = 200;
			g.drawLine(0, 0, xEnd, 0);
			g.fillPolygon(new int[] {xEnd-5, xEnd, xEnd-5}, new int[] {-5, 0, 5}, 3);
		}
		
		
		private void drawSomeObjects(Graphics g)
		{
			g.setColor(Color.RED);
			g.drawString("ACHTUNG: falls y-Richtung nach oben steht der Text auf dem Kopf", 150, 100);
			
			g.setColor(Color.YELLOW);
			g.fillOval(100, 200, 100, 200);
			
			Stroke stroke = new BasicStroke(5f);
			((Graphics2D)g).setStroke(stroke);
			
			g.setColor(Color.RED);
			g.drawOval(100, 200, 100, 200);
			
			g.setColor(Color.BLUE);
			g.fillRect(200, 300, 144, 100);
		}
	}
}
