// Stand-in for CDT's core model ICProject (host: Eclipse CDT), see README. Equal for equal names.
package org.eclipse.cdt.core.model;

public interface ICProject {
}
