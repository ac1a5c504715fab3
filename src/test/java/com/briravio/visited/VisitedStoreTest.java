package com.briravio.visited;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.visited.impl.VisitedStoreImpl;

import org.junit.Test;

public class VisitedStoreTest {

	@Test
	public void addedIdsAreFoundOthersNot() {
		VisitedStore store = new VisitedStoreImpl();
		store.add("30-12");
		assertTrue(store.contains("30-12"));
		assertFalse(store.contains("30-13"));
	}
}
