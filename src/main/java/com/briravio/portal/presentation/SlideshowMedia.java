/*
 * Slideshow media named "diaporama" whose properties hold image names, a pause, legends and times;
 * getSlides turns them into SlideEntry objects. The copy constructor that copy uses does not call
 * addDefaultProperties.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.media.Element;
import com.briravio.portal.broker.media.support.EmptyProperty;
import com.briravio.portal.broker.media.support.IntProperty;
import com.briravio.portal.broker.media.support.PropertyMedia;
import com.briravio.portal.broker.media.support.StringListProperty;
import com.briravio.portal.broker.media.support.TextListProperty;
import com.briravio.portal.broker.media.support.ValueListProperty;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SlideshowMedia extends PropertyMedia {

	public SlideshowMedia () {
		super ();
		this.name = "diaporama";
		addDefaultProperties ();
	}

	protected SlideshowMedia (SlideshowMedia original) {
		super (original);
	}

	/**
	 * Reports success whatever super.parse found.
	 */
	public boolean parse (String name) {
		super.parse (name);
		return true;
	}

	public Element copy () {
		return new SlideshowMedia (this);
	}

	protected void addDefaultProperties () {
		addProperty (new StringListProperty ("imageFlash", false));
		addProperty (createPauseImageProperty());
		addProperty (createEmptyProperty());
		addProperty (new TextListProperty ("legends", true));
		addProperty (new ValueListProperty ("times", true));
	}

	/**
	 * Subclasses can override these to supply other property instances.
	 */
	protected IntProperty createPauseImageProperty () {
		return new IntProperty ("nPauseImage", false);
	}

	protected EmptyProperty createEmptyProperty () {
		return new EmptyProperty ();
	}

    public int [] getSize () {
		return super.getSize ();
	}

    public int getPauseMillis () {
		IntProperty pauseImage = (IntProperty) getProperty ("nPauseImage");
		// Values above 1000 are taken as milliseconds and the rest as seconds: 5 gives 5000, 1500
		// stays 1500, and 1000 gives 1000000.
		return pauseImage.getValue() > 1000? pauseImage.getValue(): pauseImage.getValue() * 1000;
    }

    public List getSlides () {
       List slides = new LinkedList ();
       int pause = getPauseMillis ();
       StringListProperty imageFlash = (StringListProperty) getProperty ("imageFlash");
       if (imageFlash.size() != 0) {
          // One size serves every slide: width comes from index 0 and height from index 1.
          int [] size = this.getSize();
          TextListProperty legends = (TextListProperty) getProperty ("legends");
          ValueListProperty times = (ValueListProperty) getProperty ("times");
          for (Iterator it = imageFlash.iterator(); it.hasNext(); ) {
             SlideEntry slide = new SlideEntry ();
             slide.imageName = (String) it.next();
             // slides.size() is the index of the slide being built, so the nth image pairs with
             // the nth legend; extra images get none.
             if (legends != null && legends.size() > slides.size()) {
                slide.legend = legends.get (slides.size());
             }
             // A missing or non-numeric time falls back to the pause, and valid times are used
             // unscaled: times ["4", "x"] with pause 5000 give 4, 5000 and 5000 for three slides.
             if (times != null && times.size() >= slides.size () + 1) {
                try {
                   slide.duration = Integer.parseInt(times.get(slides.size ()));
                } catch (NumberFormatException nfe) {
                   slide.duration = pause;
                }
             } else {
                slide.duration = pause;
             }
             slide.index = slides.size () + 1;
             slide.height = size [1];
             slide.width = size [0];
             slides.add (slide);
          }
       }
       return slides;
    }
}
