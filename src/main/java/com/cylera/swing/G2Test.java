/*
 * Paints a magenta arrowhead with its tip on the point to and yellow squares on both end points.
 * paintComponent builds the arrowhead as a GeneralPath in a fixed pose, then picks a rotation
 * about the tip, either from LinkUtility's orientation for from and to or from the slope between
 * them, and fills the rotated shape. Callers move the public from and to fields and repaint.
 */
package com.cylera.swing;

import com.cylera.swing.link.LinkUtility;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class G2Test extends JPanel {
    /**
     * Arrowhead size in pixels: the barbs sit height below the tip and width to each side, and the
     * notch sits height2 below the tip.
     */
    protected int height = 12;
    protected int width = 7;
    protected int height2 = 6;

    public Point from = new Point(50, 80);
    public Point to = new Point(50, 20);

    public G2Test() {
        super();
        this.setBounds(10, 10, 100, 100);
        this.setBackground(Color.black);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int orientation = LinkUtility.computeOrientation(from, to);
        AffineTransform transform = null;

        Point v1 = (Point) to.clone();
        Point v2 = (Point) to.clone();
        Point middle2 = (Point) to.clone();

        // With to = (50, 20) the barbs land at (43, 32) and (57, 32) and the notch at (50, 26), so
        // the unrotated tip points up.
        v1.translate(-width, height);
        v2.translate(width, height);

        middle2.translate(0, height2);

        //utworzenie wskazujacego trojkata
        GeneralPath path = new GeneralPath();
        path.moveTo(to.x, to.y);
        path.lineTo(v1.x, v1.y);
        path.lineTo(middle2.x, middle2.y);
        path.lineTo(v2.x, v2.y);
        path.lineTo(to.x, to.y);

        Graphics2D g2 = (Graphics2D) g;

        Shape shape = path;
        // Each branch builds a transform, which is applied to the path before fill draws the
        // shape.
        if (LinkUtility.isSimpleOrientation(orientation)) {
            switch (orientation) {
            case LinkUtility.NORTH:
                transform = AffineTransform.getRotateInstance(Math.PI / 2,
                        to.x, to.y);
                shape = path.createTransformedShape(transform);
                break;
            case LinkUtility.EAST:
                transform = AffineTransform.getRotateInstance(Math.PI / 2,
                        to.x, to.y);
                break;
            case LinkUtility.SOUTH:
                transform = AffineTransform.getRotateInstance(Math.PI, to.x,
                        to.y);
                break;
            case LinkUtility.WEST:
                transform = AffineTransform.getRotateInstance(1.5 * Math.PI,
                        to.x, to.y);
                break;
            default:
                return;
            }
        } else {
            // A vertical line has no finite slope, so painting stops here and even the end markers
            // are skipped.
            if (from.x - to.x == 0)
                return;

            // The cast makes the division floating-point: from = (80, 50) and to = (50, 20) give
            // 30 / 30 = 1 and a rotation of atan(1) = π/4 about the tip.
            double kierunek = (float) (from.y - to.y) / (from.x - to.x);
            transform = AffineTransform.getRotateInstance(Math.atan(kierunek),
                    to.x, to.y);

        }

        if (transform != null)
            shape = path.createTransformedShape(transform);
        g2.setColor(Color.magenta);
        g2.fill(shape);

        //rysowanie bez obrotu
        g2.setColor(Color.yellow);
        g2.drawRect(to.x - 2, to.y - 2, 3, 3);
        g2.drawRect(from.x - 2, from.y - 2, 3, 3);

        System.out.println("painted");
    }
}
