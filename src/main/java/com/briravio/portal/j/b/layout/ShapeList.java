package com.briravio.portal.j.b.layout;

import com.briravio.portal.info.AppInfo;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.layer.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of shapes item.
 *
 */
public class ShapeList implements Layer {

	/**
	 * Every shape list reports the same layer type, read once when the class loads.
	 */
	public static final String LAYER_TYPE = AppInfo.newKey();
	
	/** Registered shapes. */
	private ShapeItem[] shapes;
	
	/** shape list key. */
	private String key;
	
	/** shape list label. */
	private String label;
	
	/**
	 * Creates a shape list from the provided set of interactive shapes.
	 * 
	 * @param shapes
	 * @param key
	 * @param label
	 */
	public ShapeList(ShapeItem[] shapes, String key, String label) {
		// A null array counts as sorted and gives an empty list.
		if( isSorted(shapes) ) { 
			this.shapes = new ShapeItem[shapes!=null ? shapes.length : 0];
			if (shapes != null && shapes.length != 0)
				System.arraycopy(shapes, 0, this.shapes, 0, shapes.length);
		} else {
			// Unsorted input is inserted one shape at a time, which costs O(n²).
			this.shapes = new ShapeItem[0];	
			for(int i = 0; i < shapes.length; i++)
				insert( shapes[i] );
		}
		this.key = key;
		this.label = label;
	}
	
	
	/**
	 * Checks if the shapes are sorted according to their frames.
	 * 
	 * @param shapes
	 * @return
	 */
	private final boolean isSorted(ShapeItem[] shapes) {
		if( shapes!=null && shapes.length>1 )	{
			Rect f0 = toFrame(shapes[0]);
			
			for(int i = 1; i < shapes.length; i++) {
				Rect f1 = toFrame(shapes[i]);
				
				// Required order is non-increasing by frame: no frame may compare greater than the
				// one before it.
				if( f1.compareTo(f0)>0 )
					return false;
				
				f0 = f1;
			}
		}
		return true;
	}

	/**
	 * Gets the frame from the provided shape.
	 * 
	 * @param shape
	 * @return
	 */
	private Rect toFrame(ShapeItem shape) {
		return shape.getMin().merge(shape.getMax());
	}
	
	public String getKey() {
		return key;
	}
		
	/**
	 * Inserts the provided shape at its sorted position.
	 * 
	 * @param shape
	 */
	public void insert(ShapeItem shape) {
		if( shapes==null || shapes.length==0 ) {
			shapes = new ShapeItem[1];
			shapes[0] = shape;
		} else {
			Rect f = toFrame(shape);
			for(int i = 0; i < shapes.length; i++) {
				// The new shape goes before the first existing shape whose frame is not greater,
				// so among equal frames it comes first.
				if( f.compareTo(toFrame(shapes[i]))>=0 ) {

					ShapeItem[] buffer = new ShapeItem[shapes.length+1];
					
					if (i > 0)
						System.arraycopy(shapes, 0, buffer, 0, i);
					if (i < shapes.length)
						System.arraycopy(shapes, i, buffer, i+1, shapes.length-i);
					
					buffer[i] = shape;
					shapes = buffer;
					
					return;
				}
			}

			// Smaller than every existing frame, so it goes at the tail.
			ShapeItem[] buffer = new ShapeItem[shapes.length+1];
			System.arraycopy(shapes, 0, buffer, 0, shapes.length);
			buffer[shapes.length] = shape;
			shapes = buffer;
		}
	}
	
	/**
	 * Gets the shapes which overlaps with the provided frame.
	 * 
	 * @param frame
	 * @return
	 */
	public ShapeItem[] findAt(Rect frame) {
		List list = new ArrayList();
		
		// Returns null, not an empty array, when no shape overlaps.
		for(int i=0; i < shapes.length; i++)
			if( shapes[i].overlaps(frame) )
				list.add(shapes[i]);
			
		if( list.size()!=0 ) {
			ShapeItem[] ret = new ShapeItem[list.size()];
			for(int i=0; i < list.size(); i++)
				ret[i] = (ShapeItem) list.get(i);
			return ret;
		}
	
		return null;
	}
	
	/**
	 * Gets the set of frames resulting from the shapes registered into the list.
	 * 
	 * @return
	 */
	public Rect[] getFrames() {
		Rect[] frames = new Rect[shapes.length];
		
		int k = 0;
		
		for(int i=0; i < shapes.length; i++) {
			// Walks from the tail, so frames come out smallest first. Only consecutive equal
			// frames are dropped: frames C,B,B,A give A,B,C.
			Rect f = toFrame(shapes[shapes.length-1-i]);

			if( k==0 || (k>0 && !f.sameAs(frames[k-1])) )
				frames[k++] = f;
		}
	
		if( k==frames.length )
			return frames;
		
		Rect[] ret = new Rect[k];
		System.arraycopy(frames, 0, ret, 0, k);

		return ret;
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.layer.Layer#getLayerType()
	 */
	@Override
	public String getLayerType() {
		return LAYER_TYPE;
	}
}
