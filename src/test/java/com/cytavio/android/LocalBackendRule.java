package com.cytavio.android;

import com.dallevex.MPMhikesPresentation.utils.Utils;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import localbackend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local backend (stubs/localbackend) for a test: started on a free loopback port with a
 * temporary copy of the example data (stubs/data), or for the start with a given data folder, and
 * the app's server.url pointed at it. Use as a rule: {@code @Rule public LocalBackendRule backend = new LocalBackendRule();}
 */
public class LocalBackendRule extends ExternalResource {
    public static final File EXAMPLE_DATA = new File("stubs/data");

    private final File data;
    private final boolean copy;
    private File copyFolder;
    private Backend backend;

    public LocalBackendRule() {
        this(EXAMPLE_DATA, true);
    }

    /** copy: whether the backend works on a temporary copy of the data (false: on the folder itself). */
    public LocalBackendRule(File data, boolean copy) {
        this.data = data;
        this.copy = copy;
    }

    public Backend get() {
        return backend;
    }

    @Override
    protected void before() throws Throwable {
        File folder = data;
        if (copy) {
            folder = copyFolder = Files.createTempDirectory("backend-data").toFile();
            for (File file : data.listFiles()) {
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        backend = Backend.start(0, folder);
        // The Application has loaded the mapping already: load it again with the property.
        System.setProperty("server.url", backend.getUrl());
        Utils.configureMapping("server.properties");
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("server.url");
        Utils.configureMapping("server.properties");
        if (copyFolder != null) {
            for (File file : copyFolder.listFiles()) {
                file.delete();
            }
            copyFolder.delete();
        }
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting after 10 s");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
