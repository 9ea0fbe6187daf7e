// Stand-in for the platform builder core's C package base (host: platform builder core), see README.
package fr.ac6.platform.c.core;

import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractCPlatformPackage implements ICPlatformPackage {

	private final String name;
	private final String version;
	private final String rev;
	private String typeId;
	private PlatformProject platform;
	private final BuildStepsGraph buildStepsGraph = new BuildStepsGraph();

	public AbstractCPlatformPackage(String name) {
		this(name, null, null);
	}

	public AbstractCPlatformPackage(String name, String version) {
		this(name, version, null);
	}

	public AbstractCPlatformPackage(String name, String version, String rev) {
		this.name = name;
		this.version = version;
		this.rev = rev;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getId() {
		return Stream.of(name, version, rev).filter(Objects::nonNull).collect(Collectors.joining("-"));
	}

	@Override
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public BuildStepsGraph getBuildStepsGraph() {
		return buildStepsGraph;
	}

	@Override
	public PlatformProject getPlatform() {
		return platform;
	}

	@Override
	public void setPlatform(PlatformProject platform) {
		this.platform = platform;
	}

	/**
	 * Adds to the graph one task per registered id of the sequence; other ids are the host's own.
	 */
	protected void generateTaskSequence(String[] ids) {
		buildStepsGraph.addTasks(ids, this);
	}
}
