/*
 * Keeps up to a fixed number of positions in arrival order, dropping the oldest when full. Index 0
 * is the oldest entry and getLast the newest, or null when empty.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionBuffer;

import java.util.NoSuchElementException;
import java.util.Vector;

public class PositionHistory implements PositionBuffer {
    
    private Vector positions;
    private int capacity;
    /**
     * Mirrors the Vector size and is only compared with capacity.
     */
    private int count=0;
    
    public PositionHistory(int storedPositionCount) {
        positions = new Vector(storedPositionCount);
        capacity = storedPositionCount;
    }
    
    @Override
    public IPosition getLast() 
    {
        IPosition lastPosition=null;
        try
        {						
            // lastElement throws on an empty Vector; that case is caught and yields null.
            lastPosition = (IPosition )positions.lastElement();
        }
        catch (NoSuchElementException e){}
        
        return lastPosition;
    }
    
    @Override
    public IPosition getPosition(int i)
    {
        return (IPosition )positions.elementAt(i);
    }
    
    public void add(IPosition newPosition)
    {
    	// With capacity 3 holding A, B, C, adding D removes A and leaves B, C, D.
    	if (count == capacity)
        {
            positions.remove(0);
            count--;
        }
        positions.addElement(newPosition);
        count++;
    }

    @Override
    public int size() {
        return positions.size ();
    }

}
