/*
 * Helpers for puzzle pages. They map an index to a drop-target element name and turn a list of
 * slide entries into a JavaScript gallery_array keyed "5order_1", "5order_2", and so on. They also
 * build a javascript: URL that passes those keys in order to initPuzzlePhotoSwipe, and make a
 * random permutation of 1..n. The gallery script and the PhotoSwipe call should be built from the
 * same list, because the call names gallery keys by position.
 */
package com.briravio.application.creusotmontceau.pages;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.briravio.portal.presentation.SlideEntry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PuzzleHelper extends PoiListBuilder{
	
	/**
	 * Indexes 3 and 4 get their own names; every other index falls through to element_to_drop_5.
	 */
	protected  String dropElementName(int index){
		String name="element_to_drop_5";
    	switch(index){
		case 3:name="element_to_drop_3";break;
		case 4:name="element_to_drop_4";break;
		default:
			
    	}
    	return name;
    }
	
	protected  String buildGalleryScript(final List sorted) {
		JSONObject json_gallery = new JSONObject();
   			for(int i=0;i<sorted.size();i++){
   	 		try{
   				JSONObject json_object = new JSONObject();
   				json_object.put("url",((SlideEntry)sorted.get(i)).imageName);
   				json_object.put("width",((SlideEntry)sorted.get(i)).width);
   				json_object.put("height",((SlideEntry)sorted.get(i)).height);
   				// Keys are 1-based. If one entry throws a JSONException, the error is printed and
   				// only that key is left out.
   				json_gallery.put("5order_"+(i+1), json_object);
        	}catch(JSONException json_e){
        		json_e.printStackTrace();
        	}
	        }
        return "var gallery_array=" + json_gallery.toString() + ";";
	}
	
	protected  String buildPhotoSwipeCall(final List sorted) {
		// The first key is written whether or not the list is empty.
		String s="javascript:initPuzzlePhotoSwipe([gallery_array['5order_1']";
		for(int i=1;i<sorted.size();i++){
			s+=", " + "gallery_array['5order_"+(i+1)+"']";
		}
		s+="]);";
		return s;
	}
	
    /**
     * Fills slots from the last to the first, each time with a random value still in the list.
     * With lengthShuffle 0, the final list.get(0) throws.
     */
    protected  int[] randomOrder(int lengthShuffle){
		int[] shuffle = new int[lengthShuffle];
        List list=new ArrayList();
        Random rand = new Random();
        int j,toHave=0;
        //Init list
        for(j=0;j<lengthShuffle;j++)
        	list.add(Integer.valueOf(j));
        //Pick the remaining values in random order
        for(;lengthShuffle>1;lengthShuffle--){
	        j=rand.nextInt(lengthShuffle);
	        toHave=((Integer)list.get(j)).intValue();
	        // Adding 1 makes the result a permutation of 1..n rather than 0..n-1.
	        shuffle[lengthShuffle-1]=toHave+1;
	        list.remove(j);
        }
        toHave=((Integer)list.get(0)).intValue();
        shuffle[0]=toHave+1;
		return shuffle;
	}
}
