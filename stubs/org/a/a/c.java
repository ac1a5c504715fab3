// Stand-in for the XML binding runtime's marshaller interface (org.a.a.c, known here only under
// its shrunk name). The app only reads XML, so no member is called: a marker.
package org.a.a;

public interface c
{
}
