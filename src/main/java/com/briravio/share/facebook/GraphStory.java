/*
 * Typed view of a Graph response, used to read a new post's id.
 */
package com.briravio.share.facebook;

import com.facebook.model.GraphObject;

interface GraphStory extends GraphObject {
    String getId();
}
