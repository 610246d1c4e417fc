package calretor.graphics;

import java.awt.Graphics;

/*
 * Objekte, die diesen Typ implementieren, zeichnen sich selber
 * in einem 'Painter' (ein Painter bindet ein bis mehrere Drawable zusammmen, im einfachsten Fall ist ein Painter selber ein Drawable
 * ein solcher Painter muß dann in einem 'Frame' (Fenster) dargestellt werden, so kann er zusammen mit weitere Drawables z.B. dargestellt
 * werden
 * 
 * Zeichnen (palen) geschieht dabei immer mit dem angegebenen Graphics g als Parameter
 */
public interface Drawable
{

	// der Drawable sollte im übergebenen Graphiks zeichnen
	 void draw(Graphics g);
}
