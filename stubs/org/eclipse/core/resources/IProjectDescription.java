// Stand-in for Eclipse's workspace IProjectDescription (host: Eclipse), see README.
package org.eclipse.core.resources;

public interface IProjectDescription {
}
