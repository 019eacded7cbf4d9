// Stand-in for AndroidVideoCache's com.danikula.videocache.file.FileNameGenerator (the library is served
// by no registry), under the package the app imports.
package k2;

public interface FileNameGenerator {
    String generate(String url);
}
