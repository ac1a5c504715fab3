// Stand-in for the XML binding runtime's abstract-marshaller interface (org.a.a.a, named a_2 here
// because the subpackage org.a.a.a takes the name). No member is called: a marker.
package org.a.a;

public interface a_2
{
}
