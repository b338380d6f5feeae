/*
 * Writes a one-entry properties file, registers it as ENV_MANAGER in InitClass and checks lookups.
 * An "env."-prefixed key resolves from the file, while a key without the prefix comes back
 * unchanged from BusinessHelper. EnvManager throws NoPropertyException for an env key the file
 * lacks.
 */
package com.talreza.anaconda.env;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnvManagerTest {

	@TempDir
	static Path dir;

	@Test
	void envFieldsReadFromEnvManagerFile() throws Exception {
		Path env = Files.writeString(dir.resolve("env.properties"), "env.site=anaconda\n");
		InitClass.getInstance().add(InitClass.ENV_MANAGER, env.toString());
		assertEquals("anaconda", BusinessHelper.getEnvValue("env.site"));
		assertEquals("site", BusinessHelper.getEnvValue("site"));
		assertThrows(NoPropertyException.class, () -> EnvManager.getInstance().getEnvValue("env.none"));
	}
}
