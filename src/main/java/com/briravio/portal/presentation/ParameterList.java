/*
 * Fixed, ordered parameter list; a null backing array and a zero-length one both count as empty.
 * The constructors copy the given arrays, so later changes to them do not show here.
 */
package com.briravio.portal.presentation;

public class ParameterList implements Parameters {

    public static final ParameterList EMPTY = new ParameterList ();
    private Object [] values = null;

    public ParameterList () {
    }

    public ParameterList (Object [] others) {
		this.values = new Object [others.length];
		System.arraycopy (others, 0, this.values, 0, others.length);
    }

	/**
	 * Concatenates the two: [a] with others [b, c] gives [a, b, c].
	 */
	public ParameterList (Object [] initials, Parameters others) {
		this.values = new Object [initials.length + others.size ()];
		System.arraycopy (initials, 0, this.values, 0, initials.length);
		for (int i = initials.length; i < this.values.length; ++ i) {
			this.values [i] = others.get (i - initials.length);
		}
	}

    public Object first() {
	return isEmpty()? null: this.values [0];
    }

    /**
     * Unlike first, there is no emptiness check: an empty list throws here.
     */
    public Object get(int i) {
	return this.values [i];
    }

    /**
     * Returns the first element that is an instance of the class, subclasses included; null if
     * none.
     */
    public Object findByType (Class clazz) {
	for (int i = 0; this.values != null && i < this.values.length; ++ i) {
	    if (clazz.isInstance (this.values[i])) {
		return this.values [i];
	    }
	}
	return null;
    }

    public int size() {
	return this.values == null? 0: this.values.length;
    }

    public boolean isEmpty () {
		return this.values == null || this.values.length == 0;
    }

    public boolean equals(Object obj) {
		boolean result = this == obj;
		if (!result) {
		    if (!(obj instanceof ParameterList)) {
			result = false;
		    } else {
			ParameterList others = (ParameterList)
				obj;
			// Null-backed and zero-length lists compare equal.
			if (isEmpty ()) {
				result = others.isEmpty ();
			} else if (others.isEmpty()) {
				result = false;
			} else {
				final int length = this.values.length;
				result = length == others.values.length;
				for (int i = 0; result && i < length; ++ i) {
					// Elements compare with equals; a null matches only a null.
					result &= this.values [i] == null? others.values [i] == null: this.values [i].equals(others.values [i]);
				}
			}
	    }
	}
	return result;
    }
}
