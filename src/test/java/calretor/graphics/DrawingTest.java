/*
 * Each test paints a DirtyPainter into an offscreen RGB image with paint, then reads single pixels
 * with rgb and compares them with the background grey, white, black or a shape colour. Each test
 * builds its own painter, adds drawables, may move or flip the coordinate system, and checks where
 * the drawn pixels land.
 */
package calretor.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

/*
 * Zeichnet einen DirtyPainter in ein BufferedImage und liest Pixel
 */
class DrawingTest
{
	/**
	 * These are 24-bit RGB values without alpha, which is the form rgb returns; BACKGROUND is what
	 * the tests expect wherever nothing is drawn.
	 */
	static final int BACKGROUND = 0xDEDEDE, WHITE = 0xFFFFFF, BLACK = 0x000000;

	// wie Swing vor paintComponent: Clip auf die ganze Komponente
	static BufferedImage paint(DirtyPainter painter, int width, int height)
	{
		return paint(painter, width, height, new Rectangle(0, 0, width, height));
	}

	/**
	 * The size is set before painting, and the image has that same size, so a painter pixel and an
	 * image pixel match one to one even when the clip covers only part of the panel.
	 */
	static BufferedImage paint(DirtyPainter painter, int width, int height, Rectangle clip)
	{
		painter.setSize(width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(clip);
		painter.paintComponent(g);
		g.dispose();
		return image;
	}

	static int rgb(BufferedImage image, int x, int y)
	{
		// getRGB returns ARGB with alpha in the top byte, and the mask removes it so results can
		// be compared with the constants.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	static Drawable square(Color color)
	{
		// The filled area covers pixels 10 to 19 on both axes, so (15,15) lies inside every
		// square.
		return g -> { g.setColor(color); g.fillRect(10, 10, 10, 10); };
	}

	@Test
	void drawablesArePaintedInOrderAndRemoved()
	{
		// This local class is both a Component and a Drawable, so it goes in through the Component
		// overload and out through the Drawable overload. Because it was added after the red
		// square, it covers that square until it is removed.
		class BlueComponent extends JComponent implements Drawable
		{
			@Override
			public void draw(Graphics g)
			{
				square(Color.BLUE).draw(g);
			}
		}
		DirtyPainter painter = new DirtyPainter();
		BlueComponent blue = new BlueComponent();
		painter.add(square(Color.RED));
		assertSame(blue, painter.add((Component) blue));
		assertEquals(0x0000FF, rgb(paint(painter, 50, 50), 15, 15));
		painter.remove((Drawable) blue);
		assertEquals(0xFF0000, rgb(paint(painter, 50, 50), 15, 15));
	}

	@Test
	void nonDrawableComponentIsRefusedWithMessage()
	{
		DirtyPainter painter = new DirtyPainter();
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// System.err is swapped only around add so that the refusal message can be captured.
		System.setErr(new PrintStream(captured, true));
		Component refused = painter.add(new JButton());
		System.setErr(err);
		assertNull(refused);
		assertTrue(captured.toString().contains("Drawable"));
		assertEquals(0, painter.getComponentCount());
	}

	@Test
	void originMustBeInRangeButDirectionIsStoredFirst()
	{
		DirtyPainter painter = new DirtyPainter();
		painter.add(new Point(0, 0));
		painter.changeCoordinateSystemTo(false, 500, 500);
		// With the y axis pointing down and the origin at (500,500), the point (0,0) lands on
		// pixel (500,500).
		assertEquals(BLACK, rgb(paint(painter, 600, 600), 500, 500));

		assertThrows(IllegalArgumentException.class, () -> painter.changeCoordinateSystemTo(true, 500.5, 0));
		// The flip was stored even though the call threw, so on a 600-high panel y 500 becomes 600
		// - 500 = 100.
		assertEquals(BLACK, rgb(paint(painter, 600, 600), 500, 100));
		// Teil-Neuzeichnung: gespiegelt wird an der Höhe des Panels, nicht an der des Clips
		assertEquals(BLACK, rgb(paint(painter, 600, 600, new Rectangle(0, 50, 600, 100)), 500, 100));
		assertThrows(IllegalArgumentException.class, () -> painter.changeCoordinateSystemTo(false, 0, 500.5));
		assertEquals(BLACK, rgb(paint(painter, 600, 600), 500, 500));
		assertThrows(IllegalArgumentException.class, () -> painter.changeCoordinateSystemTo(false, -1, 0));
	}

	@Test
	void infoBoxStaysTopLeftAfterFlip()
	{
		DirtyPainter painter = new DirtyPainter("Info");
		painter.changeCoordinateSystemTo(true, 100, 100);
		BufferedImage image = paint(painter, 200, 200);
		// The white info box stays at the top-left after the flip rather than moving to the bottom
		// row; an empty text draws no box at all.
		assertEquals(WHITE, rgb(image, 6, 0));
		assertEquals(BACKGROUND, rgb(image, 6, 199));

		assertEquals(BACKGROUND, rgb(paint(new DirtyPainter(""), 200, 200), 6, 0));
	}

	@Test
	void gridCoversAreaFromOffsetWithAxesOnTop()
	{
		DirtyPainter painter = new DirtyPainter();
		painter.add(new Grid(50, 50, Color.GREEN));
		painter.changeCoordinateSystemTo(false, 100, 100);
		BufferedImage image = paint(painter, 200, 200);
		int green = 0x00FF00, blue = 0x0000FF;
		// Green grid lines lie every 50 px from the origin at (100,100), the blue axes are drawn
		// over the line at 100, and a cell interior keeps the background.
		assertEquals(green, rgb(image, 50, 35));
		assertEquals(green, rgb(image, 150, 35));
		assertEquals(green, rgb(image, 35, 50));
		assertEquals(green, rgb(image, 35, 150));
		assertEquals(blue, rgb(image, 100, 35));
		assertEquals(blue, rgb(image, 35, 100));
		assertEquals(BACKGROUND, rgb(image, 75, 75));
	}

	@Test
	void ovalIsFilledAroundItsCentre()
	{
		DirtyPainter painter = new DirtyPainter();
		Oval oval = new Oval(new Point(50, 50), 20, 10);
		painter.add(oval);
		BufferedImage image = paint(painter, 100, 100);
		// The expected pixels fit a width of 20 and a height of 10: x 42 is 8 left of the centre
		// and lies inside, while y 57 is 7 below it and lies outside.
		assertEquals(BLACK, rgb(image, 42, 50));
		assertEquals(BLACK, rgb(image, 50, 53));
		assertEquals(BACKGROUND, rgb(image, 50, 57));

		oval.setColor(Color.RED);
		assertEquals(0xFF0000, rgb(paint(painter, 100, 100), 50, 50));

		painter.remove(oval);
		// The copy made with the copy constructor keeps the red colour that was set on the
		// original.
		painter.add(new Oval(oval));
		image = paint(painter, 100, 100);
		assertEquals(0xFF0000, rgb(image, 42, 50));
		assertEquals(0xFF0000, rgb(image, 50, 53));
		assertEquals(BACKGROUND, rgb(image, 50, 57));
	}

	@Test
	void pointIsDrawnAsDot()
	{
		DirtyPainter painter = new DirtyPainter();
		painter.add(new Point(new Point(30, 40)));
		BufferedImage image = paint(painter, 100, 100);
		assertEquals(BLACK, rgb(image, 30, 40));
		// fillOval from x - 2 with width 5 covers 28 to 32, so 36 is outside the dot.
		assertEquals(BACKGROUND, rgb(image, 36, 40));
	}

	@Test
	void rotationalPositionRunsRoundTheCircle()
	{
		// der Cast schneidet ab: bei t = 30 liegt x knapp unter 200
		int[][] expected = {{0, 50, 100}, {30, 200, 250}, {60, 350, 100}, {90, 200, -50}};
		// Each row holds t, x and y for a circle of radius 150 around (200,100); the rows put a
		// quarter turn at every 30 steps.
		for (int[] e : expected)
		{
			Point p = DirtyPainterTest.getRotationalPosition(200, 100, 150, 120, e[0]);
			assertTrue(Math.abs(p.x - e[1]) <= 1 && Math.abs(p.y - e[2]) <= 1, "t = " + e[0]);
		}
	}
}
