package com.briravio.portal.j.b.layout;

import com.briravio.portal.presentation.style.frame.Rect;

import java.io.File;
import java.io.IOException;

/**
 * Basic shape.
 * 
 */
public class ShapeItem {

	private String basePath;
	private String path;
	private String id;
	private String type;
	private String folder;
	private String extension;
	private String prefix;
	private String suffix;
	
	private boolean flagged;
	
	private double x;
	private double y;
	private double cellWidth;
	private double cellHeight;
	
	private Rect min;
	private Rect max;
	
	private int offsetX;
	private int offsetY;
	private int columns;
	private int rows;
	private int firstColumn;
	private int index;
	
	private boolean loaded = false;
	
	/**
	 * Creates a shape item.
	 * 
	 * @param id
	 * @param type
	 * @param rootDirectory
	 * @param baseUrl
	 * @param folder
	 * @param extension
	 * @param prefix
	 * @param suffix
	 * @param flagged true if the contained imagery is flagged.
	 * @param x
	 * @param y
	 * @param cellWidth
	 * @param cellHeight
	 * @param min
	 * @param max
	 * @param columns
	 * @param rows
	 * @param offsetX
	 * @param offsetY
	 * @param firstColumn
	 * @param index
	 */
	public ShapeItem(String id, 
					  String type,
					  String rootDirectory,
					  String baseUrl,
					  String folder, 
					  String extension, 
					  String prefix, 
					  String suffix, 
					  boolean flagged,
					  double x, 
					  double y, 
					  double cellWidth, 
					  double cellHeight, 
					  Rect min, 
					  Rect max, 
					  int columns, 
					  int rows, 
					  int offsetX, 
					  int offsetY, 
					  int firstColumn,
					  int index)
	{
		this.id = id;
		this.type = type;
		this.folder = folder;
		
		// basePath is joined with forward slashes. path is made canonical and converted to
		// backslashes, with a trailing backslash.
		this.basePath = baseUrl + "/" + folder + "/";
		this.path = rootDirectory + "/" + folder + "/";
		
		try {
			path = new File(path).getCanonicalPath() + "\\";
			path = path.replace('/', '\\');
		} catch (IOException e) {
			// On failure, path keeps its uncanonicalised forward-slash form without the trailing
			// backslash.
			e.printStackTrace();
		}
		
		this.extension = extension;
		this.prefix = prefix;
		this.suffix = suffix;
		
		this.flagged = flagged;
		
		this.x = x;
		this.y = y;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		
		this.min = min;
		this.max = max;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.columns = columns;
		this.rows = rows;
		
		this.firstColumn = firstColumn;
		this.index = index;
	}
	
	/**
	 * Checks if the tile overlaps with the provided frame.
	 * 
	 * @param frame
	 * @return true if the tile matches the frame.
	 */
	public boolean overlaps(Rect frame) {
		// True when the frame lies between this item's min and max frames, as Rect.isBetween
		// defines it.
		return frame.isBetween(min, max);
	}
	
	/**
	 * Gets the tile bounds.
	 * 
	 * @return
	 */
	public double[] getBounds() {
		// Order is x, y + rows*cellHeight, x + columns*cellWidth, y. Example: x 100, y 50, 4
		// columns, 2 rows and cells 10x5 give {100, 60, 140, 50}.
		return new double[]{ x, y+rows*cellHeight, x+columns*cellWidth, y };
	}
	
	/**
	 * @return
	 */
	public Rect getMax() {
		return max;
	}
	
	/**
	 * @return
	 */
	public Rect getMin() {
		return min;
	}
	
}
