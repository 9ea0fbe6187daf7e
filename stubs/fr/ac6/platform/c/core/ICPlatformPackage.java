// Stand-in for the platform builder core's C package (host: platform builder core), see README.
package fr.ac6.platform.c.core;

import fr.ac6.platform.definitions.IPlatformPackage;

public interface ICPlatformPackage extends IPlatformPackage {
}
