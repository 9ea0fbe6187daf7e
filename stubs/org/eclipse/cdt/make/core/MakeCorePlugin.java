// Stand-in for CDT's make plug-in (host: Eclipse CDT), see README. It is its own target manager.
package org.eclipse.cdt.make.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.managedbuilder.internal.core.Builder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Keeps make targets per project in memory; a target's build goes straight to the stub Builder.
 */
public class MakeCorePlugin implements IMakeTargetManager {

	/**
	 * The builder that CCorePlugin.createCDTProject gives a project.
	 */
	private static final String BUILDER_ID = "org.eclipse.cdt.managedbuilder.core.genmakebuilder";
	private static final MakeCorePlugin DEFAULT = new MakeCorePlugin();

	private final Map<IProject, List<IMakeTarget>> targets = new HashMap<>();

	public static MakeCorePlugin getDefault() {
		return DEFAULT;
	}

	public IMakeTargetManager getTargetManager() {
		return this;
	}

	@Override
	public String[] getTargetBuilders(IProject project) {
		// This stub reports a fixed builder id for any existing project instead of reading the
		// project's build spec.
		return project.exists() ? new String[] { BUILDER_ID } : new String[0];
	}

	@Override
	public IMakeTarget[] getTargets(IProject project) {
		return targets.getOrDefault(project, List.of()).toArray(new IMakeTarget[0]);
	}

	@Override
	public IMakeTarget createTarget(IProject project, String name, String targetBuilderID) {
		// The builder id is ignored here.
		return new Target(project, name);
	}

	@Override
	public void addTarget(IMakeTarget target) {
		targets.computeIfAbsent(((Target) target).project, project -> new ArrayList<>()).add(target);
	}

	static class Target implements IMakeTarget {

		private final IProject project;
		private final String name;
		private String goal;

		Target(IProject project, String name) {
			this.project = project;
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		/**
		 * The stand-in build always runs make, the default build command.
		 */
		@Override
		public void setUseDefaultBuildCmd(boolean useDefault) {
		}

		@Override
		public void setBuildAttribute(String name, String value) {
			if (BUILD_TARGET.equals(name))
				goal = value;
		}

		@Override
		public void build(IProgressMonitor monitor) throws CoreException {
			// Runs make directly through the stub build, not through the project's builder.
			Builder.build(project, goal);
		}
	}
}
