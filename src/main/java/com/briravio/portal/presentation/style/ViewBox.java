package com.briravio.portal.presentation.style;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.presentation.style.geometry.Point;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.presentation.Marker;

/**
 * A view box models a geographic area of a map component.
 *
 */
public final class ViewBox implements Marker {

	/** Shape transformation matrix. */
	private double[] transform = new double[4];
	
	/** Center point of the view box. */
	private Point center;
	
	/** Associated frame. */
	private Rect frame;
	
	/** Number of rows. */
	private int rows;
	
	/** Number of columns. */
	private int cols;
	
	private double minX;
	private double maxX;
	private double minY;
	private double maxY;
	
	private boolean visible = true;
	
	/**
	 * Creates a view box.
	 * 
	 * @param center
	 * @param frame
	 * @param cols
	 * @param rows
	 * @param visible
	 */
	public ViewBox(Point center, Rect frame, int cols, int rows, boolean visible) {
		this.center = center;
		this.frame = frame.copy();
		this.rows = rows;
		this.cols = cols;
		this.visible = visible;
		updateBounds();
	}

	private void updateBounds() {
		double halfWidth = frame.getWidth() / 2.0;
		double halfHeight = frame.getHeight() / 2.0;
		double x = center.getX();
		double y = center.getY();
		
		// The extent is frame size times cols or rows, around the center. minY is the larger Y
		// value, since the Y axis is flipped.
		minX = x - halfWidth * cols;
		maxX = x + halfWidth * cols;
		minY = y + halfHeight * rows; 
		// Example: centre (10,20), frame 4x2, cols 3, rows 2 give minX 4, maxX 16, minY 22, maxY
		// 18.
		maxY = y - halfHeight * rows;
		
		// The transform maps world to view cells. With the example above, it is {0.25, -1.0, -0.5,
		// 11}, so (4,22) maps to (0,0) and (16,18) maps to (3,2).
		transform[0] = 1.0/frame.getWidth();
		transform[1] = cols/2.0-x/frame.getWidth();
		transform[2] = -1.0/frame.getHeight();
		transform[3] = rows/2.0+y/frame.getHeight();
	}
	
	/**
	 * Gets the center point.
	 * 
	 * @return
	 */
	public Point getCenter() {
		return center;
	}
	
	/**
	 * Updates the center point.
	 * 
	 * @param center
	 */
	public void setCenter(Point center) {
		this.center = center;
		updateBounds();
	}
	
	/**
	 * Updates the frame according to the current resolution level.
	 * 
	 * @param frame
	 * @param reset
	 */
	public void update(Rect frame, boolean reset) {
		if (reset)
			updateBounds();
		
		this.frame.set(frame);
		updateBounds();
	}
	
	/**
	 * Checks if the view box contains the specified point.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean contains(double x, double y) {
		// A box with no columns or no rows contains every point.
		if (cols == 0 || rows == 0)
			return true;
		
		// The Y test is reversed because minY holds the upper Y value.
		return x <= maxX && x >= minX && y <= minY && y >= maxY;
	}
	
	/**
	 * Checks if the view box intersects with the specified bounds.
	 * @param bounds
	 * @return
	 */
	public boolean intersects(Bounds bounds) {
		// An axis with zero cells is not tested; if both are zero, every bounds intersects.
		boolean empty0 = (cols == 0);
		boolean empty1 = (rows == 0);
		
		if((!empty1) || (!empty0)) { 
			double x0 = bounds.getX1();
			double y0 = bounds.getY1(); 
			double x1 = bounds.getX2(); 
			double y1 = bounds.getY2();
			
			// An axis with rows or columns must overlap the bounds
			if(((!empty1) && !((y0 <= minY && minY <= y1) || (y0 <= maxY && maxY <= y1) || (maxY <= y1 && y1 <= minY) || (maxY <= y0 && y0 <= minY))) ||
			   ((!empty0) && !((x0 <= minX && minX <= x1) || (x0 <= maxX && maxX <= x1) || (minX <= x0 && x0 <= maxX) || (minX <= x1 && x1 <= maxX))))
			  return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the effective visible box of the view box.  
	 * 
	 * @return
	 */
	public Rect getFrame() {
		// The returned Rect is the box's own frame; changing it does not recompute the bounds or
		// the transform.
		return frame;
	}

	/**
	 * Gets the associated point in the view coordinates system.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public double[] toViewPoint(double x, double y) {
		double[] p = new double[2];
		
		p[0] = transform[0] * x + transform[1];
		p[1] = transform[2] * y + transform[3];
		
		return p;
	}
	
	/**
	 * Gets the number of columns of the area represented by the view box.
	 * 
	 * @return
	 */
	public int getCols() {
		return cols;
	}
	
	/**
	 * Gets the number of row of the area represented by the view box.
	 * 
	 * @return
	 */
	public int getRows() {
		return rows;
	}
	
	/**
	 * Checks if the view box is visible.
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Checks if the view box has neither rows nor columns.
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return (rows==0) && (cols==0);
	}
	
}
