// Single-file build step (run with `java AndroidPrep.java --key=value ...`, JDK 11+), called by exec-maven-plugin.
// 1) resolves the Android (AAR) dependency graph of profile "android-deps" with a nested `mvn dependency:collect`,
// 2) fetches every artifact with its real packaging (aar/jar) through a generated pom + `dependency:resolve`,
// 3) unpacks AAR classes.jar/libs/*.jar (and plain jars not already on Maven's class path) into
//    target/classes (compile/runtime scope) or target/test-classes (test scope),
// 4) filters AAR resources for the API-29 framework-res, runs aapt2 compile/link -> resources.ap_ + R.java,
// 5) writes per-library R classes (symbols from each AAR's R.txt, ids from the app link),
// 6) writes com/android/tools/test_config.properties for Robolectric,
// 7) stages src/main/java without the files listed in build-tools/excluded-sources.txt into target/app-src.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
  static Map<String, String> opt = new HashMap<>();
  static Path base, target, work, repo;

  public static void main(String[] args) throws Exception {
    for (int k = 0; k < args.length; k++) { // --key=value or --key value
      String a = args[k]; int i = a.indexOf('=');
      if (i > 0) opt.put(a.substring(2, i), a.substring(i + 1)); else opt.put(a.substring(2), k + 1 < args.length ? args[++k] : "");
    }
    long t0 = System.currentTimeMillis();
    base = Paths.get(opt.get("basedir")).toAbsolutePath();
    target = base.resolve("target");
    work = target.resolve("android");
    repo = Paths.get(opt.get("localRepo"));
    String mvn = opt.get("mvn");
    String aapt2 = opt.getOrDefault("aapt2", "aapt2");
    String framework = opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    int maxApi = Integer.parseInt(opt.getOrDefault("maxResApi", "29"));
    String appPkg = opt.get("package");
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path genR = target.resolve("generated-sources/android-r");
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    Set<String> onCp = new HashSet<>();
    for (String p : opt.getOrDefault("classpath", "").split(File.pathSeparator)) if (!p.isEmpty()) onCp.add(Paths.get(p).toAbsolutePath().normalize().toString());

    stageSources(base.resolve("src/main/java"), target.resolve("app-src"), base.resolve("build-tools/excluded-sources.txt"));
    deleteTree(work); deleteTree(genR);
    Files.createDirectories(work); Files.createDirectories(genR);
    List<String> mvnBase = new ArrayList<>(List.of(mvn, "-B", "-q", "-Dmaven.repo.local=" + repo));
    if ("true".equals(opt.get("offline"))) mvnBase.add("-o");

    // 1. collect the graph (collection only: no artifact files needed, so jar-typed references to AAR-only artifacts don't fail)
    Path collect = work.resolve("collect.txt");
    List<String> c = new ArrayList<>(mvnBase);
    c.addAll(List.of("-f", base.resolve("pom.xml").toString(), "-P" + opt.getOrDefault("profile", "android-deps"),
        "org.apache.maven.plugins:maven-dependency-plugin:" + opt.get("depPluginVersion") + ":collect",
        "-DoutputFile=" + collect, "-DoutputScope=true"));
    run(c, base);
    // g:a -> [version, scope, type]
    LinkedHashMap<String, String[]> arts = new LinkedHashMap<>();
    Pattern line = Pattern.compile("^\\s+([^:\\s]+):([^:]+):([^:]+):(?:([^:]+):)?([^:]+):(compile|runtime|test)\\b.*");
    for (String l : Files.readAllLines(collect)) {
      Matcher m = line.matcher(l);
      if (!m.matches() || m.group(4) != null) continue; // skip classified artifacts
      String ga = m.group(1) + ":" + m.group(2), type = m.group(3), v = m.group(5), scope = m.group(6);
      String[] prev = arts.get(ga);
      if (prev == null) { arts.put(ga, new String[]{v, scope, type}); continue; }
      if (cmpVer(v, prev[0]) > 0) prev[0] = v;
      if (rank(scope) < rank(prev[1])) prev[1] = scope;
      if (type.equals("aar")) prev[2] = "aar";
    }
    // decide packaging and what to fetch
    List<String[]> fetch = new ArrayList<>(); // g, a, v, ext, scope
    for (Map.Entry<String, String[]> e : arts.entrySet()) {
      String[] ga = e.getKey().split(":"); String v = e.getValue()[0];
      Path dir = repo.resolve(ga[0].replace('.', '/')).resolve(ga[1]).resolve(v);
      String packaging = "jar";
      Path pom = dir.resolve(ga[1] + "-" + v + ".pom");
      if (Files.exists(pom)) {
        Matcher m = Pattern.compile("<packaging>\\s*([\\w.-]+)\\s*</packaging>").matcher(Files.readString(pom));
        if (m.find()) packaging = m.group(1);
      }
      String ext = (packaging.equals("aar") || e.getValue()[2].equals("aar")) ? "aar" : packaging.equals("pom") ? null : "jar";
      if (ext == null) continue;
      if (ext.equals("jar") && onCp.contains(dir.resolve(ga[1] + "-" + v + ".jar").toAbsolutePath().normalize().toString())) continue;
      fetch.add(new String[]{ga[0], ga[1], v, ext, e.getValue()[1]});
    }
    // 2. fetch the files with a generated pom (each artifact direct, no transitives)
    StringBuilder fp = new StringBuilder("<project><modelVersion>4.0.0</modelVersion><groupId>local.fetch</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>\n");
    for (String[] f : fetch)
      fp.append("<dependency><groupId>").append(f[0]).append("</groupId><artifactId>").append(f[1]).append("</artifactId><version>").append(f[2])
        .append("</version><type>").append(f[3]).append("</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
    fp.append("</dependencies></project>\n");
    Path fetchDir = work.resolve("fetch"); Files.createDirectories(fetchDir);
    Files.writeString(fetchDir.resolve("pom.xml"), fp);
    c = new ArrayList<>(mvnBase);
    c.addAll(List.of("-f", fetchDir.resolve("pom.xml").toString(), "org.apache.maven.plugins:maven-dependency-plugin:" + opt.get("depPluginVersion") + ":resolve"));
    run(c, fetchDir);

    // 3. unpack
    Files.createDirectories(classes); Files.createDirectories(testClasses);
    List<Path> aarDirs = new ArrayList<>();
    int nAar = 0, nJar = 0;
    for (String[] f : fetch) {
      Path file = repo.resolve(f[0].replace('.', '/')).resolve(f[1]).resolve(f[2]).resolve(f[1] + "-" + f[2] + "." + f[3]);
      Path out = f[4].equals("test") ? testClasses : classes;
      String id = f[0] + "." + f[1];
      if (f[3].equals("jar")) { nJar++; try (InputStream in = Files.newInputStream(file)) { unpackJar(in, out, id); } continue; }
      nAar++;
      Path ad = work.resolve("aar").resolve(id); aarDirs.add(ad);
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
        for (ZipEntry ze; (ze = z.getNextEntry()) != null; ) {
          String n = ze.getName();
          if (ze.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unpackJar(new FilterInputStream(z) { public void close() {} }, out, id);
          else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
            Path p = ad.resolve(n); Files.createDirectories(p.getParent()); Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    log("unpacked " + nAar + " AARs and " + nJar + " jars");
    // Same class from two artifacts = two versions of one library (Maven's nearest-wins != Gradle's highest-wins): pin it in dependencyManagement.
    CLASHES.forEach((k, v) -> log("WARNING: " + v.size() + " differing duplicate classes " + k + " e.g. " + v.get(0)));
    if (!CLASHES.isEmpty() && "true".equals(opt.get("failOnClash"))) throw new IllegalStateException("duplicate classes, see warnings above");

    // 4. resources: filter for the API-level of framework-res, compile, link
    Set<String> fwAttrs = new HashSet<>();
    Matcher am = Pattern.compile("resource 0x01\\w+ attr/(\\w+) PUBLIC").matcher(capture(List.of(aapt2, "dump", "resources", framework)));
    while (am.find()) fwAttrs.add(am.group(1));
    Path flat = work.resolve("flat"); Files.createDirectories(flat);
    List<Path> overlays = new ArrayList<>();
    Map<String, List<Path>> pkgRtxt = new LinkedHashMap<>();
    Set<String> placeholderAttrs = new TreeSet<>();
    for (Path ad : aarDirs) {
      Path mf = ad.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
      String pkg = pm.find() ? pm.group(1) : null;
      Path rtxt = ad.resolve("R.txt");
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) pkgRtxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
      Path res = ad.resolve("res");
      if (!Files.isDirectory(res)) continue;
      Path fres = ad.resolve("filtered-res");
      int kept = filterRes(res, fres, maxApi, fwAttrs, placeholderAttrs);
      if (kept == 0) continue;
      Path z = flat.resolve(ad.getFileName() + ".zip");
      run(List.of(aapt2, "compile", "--dir", fres.toString(), "-o", z.toString()), base);
      overlays.add(z);
    }
    if (!placeholderAttrs.isEmpty()) { // app-namespace stand-ins for android: attrs unknown to the old framework (keeps styleable indexes/fields)
      Path pres = work.resolve("placeholder-res/values"); Files.createDirectories(pres);
      StringBuilder sb = new StringBuilder("<resources>\n");
      for (String a : placeholderAttrs) sb.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction|enum|flags\"/>\n");
      Files.writeString(pres.resolve("placeholders.xml"), sb.append("</resources>\n"));
      Path z = flat.resolve("zz-placeholders.zip");
      run(List.of(aapt2, "compile", "--dir", pres.getParent().toString(), "-o", z.toString()), base);
      overlays.add(0, z);
    }
    Collections.reverse(overlays.subList(placeholderAttrs.isEmpty() ? 0 : 1, overlays.size())); // nearer dependencies override farther ones
    Path appRes = base.resolve("src/main/res");
    if (Files.isDirectory(appRes)) {
      Path z = flat.resolve("app.zip");
      run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", z.toString()), base);
      overlays.add(z);
    }
    Path apk = work.resolve("resources.ap_"), symbols = work.resolve("R.txt");
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", framework, "--manifest", manifest.toString(), "-o", apk.toString(),
        "--java", genR.toString(), "--output-text-symbols", symbols.toString(), "--auto-add-overlay", "--no-version-vectors"));
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
    for (Path z : overlays) { link.add("-R"); link.add(z.toString()); }
    run(link, base);

    // 5. library R classes: each library's own symbols (from its R.txt) with the ids of this link
    Map<String, String> ids = new HashMap<>();
    for (String l : Files.readAllLines(symbols)) { String[] p = l.split(" ", 4); if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]); }
    int nR = 0;
    for (Map.Entry<String, List<Path>> e : pkgRtxt.entrySet()) {
      if (e.getKey().equals(appPkg)) continue;
      TreeMap<String, TreeMap<String, String>> byType = new TreeMap<>();
      for (Path rt : e.getValue()) for (String l : Files.readAllLines(rt)) {
        String[] p = l.split(" ", 4); if (p.length < 4) continue;
        String v = ids.getOrDefault(p[1] + " " + p[2], p[0] + " " + p[3]); // unknown (filtered-out) symbol: keep library value so no NoSuchFieldError
        byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], v);
      }
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet()) {
          String[] tv = f.getValue().split(" ", 2);
          sb.append("    public static final ").append(tv[0]).append(' ').append(f.getKey()).append(" = ")
            .append(tv[0].equals("int[]") ? tv[1].replace("{", "new int[] {") : tv[1]).append(";\n");
        }
        sb.append("  }\n");
      }
      Path out = genR.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n"));
      nR++;
    }
    // 6. Robolectric build-system config
    Properties tc = new Properties();
    tc.setProperty("android_merged_manifest", manifest.toString());
    tc.setProperty("android_resource_apk", apk.toString());
    tc.setProperty("android_custom_package", appPkg);
    if (Files.isDirectory(assets)) tc.setProperty("android_merged_assets", assets.toString());
    Path tcf = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tcf.getParent());
    try (Writer w = Files.newBufferedWriter(tcf)) { tc.store(w, "generated by build-tools/AndroidPrep.java"); }
    log("linked " + overlays.size() + " resource sets, wrote " + nR + " library R classes, placeholders " + placeholderAttrs + " in " + (System.currentTimeMillis() - t0) + " ms");
  }

  /** Links (or copies) every source file except the listed ones ("path/under/src/main/java  # reason") into out. */
  static void stageSources(Path src, Path out, Path list) throws IOException {
    Set<String> skip = new HashSet<>();
    if (Files.exists(list)) for (String l : Files.readAllLines(list)) { String s = l.replaceAll("#.*", "").trim(); if (!s.isEmpty()) skip.add(s); }
    deleteTree(out);
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
        if (skip.contains(rel)) continue;
        Path t = out.resolve(rel); Files.createDirectories(t.getParent());
        try { Files.createLink(t, f); } catch (IOException | UnsupportedOperationException e) { Files.copy(f, t); }
        n++;
      }
    }
    log("staged " + n + " source files, left out " + skip.size());
  }

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"(\\w+)\"\\s*>([^<]*)</macro>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");
  static final Pattern QUAL_V = Pattern.compile("^v(\\d+)$");
  static final Pattern ATTR_ANDROID = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*(/>|>\\s*</attr>)");
  static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
  static final Pattern XML_ATTR_ANDROID = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");

  /** Copies res -> out, dropping folders qualified for API levels above maxApi and android: attributes the framework lacks. */
  static int filterRes(Path res, Path out, int maxApi, Set<String> fw, Set<String> placeholders) throws IOException {
    int kept = 0;
    Map<String, String> macros = new HashMap<>(); // <macro> (aapt2 of API 29 lacks it): inline every @macro/x reference
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(q -> q.getParent().getFileName().toString().equals("values") && q.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
      for (Path dir : ds) {
        if (!Files.isDirectory(dir)) continue;
        String dn = dir.getFileName().toString();
        boolean tooNew = Arrays.stream(dn.split("-")).map(QUAL_V::matcher).anyMatch(m -> m.matches() && Integer.parseInt(m.group(1)) > maxApi);
        if (tooNew) continue;
        Path od = out.resolve(dn); Files.createDirectories(od);
        try (DirectoryStream<Path> fs = Files.newDirectoryStream(dir)) {
          for (Path f : fs) {
            Path of = od.resolve(f.getFileName().toString());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING); kept++; continue; }
            String s = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8)).replaceAll("");
            for (int round = 0; round < 5 && s.contains("@macro/"); round++) s = replace(MACRO_REF, s, m -> macros.getOrDefault(m.group(1), m.group()));
            if (dn.startsWith("values")) {
              s = replace(ATTR_ANDROID, s, m -> { if (fw.contains(m.group(1))) return m.group(); placeholders.add(m.group(1)); return "<attr name=\"android_" + m.group(1) + "\"/>"; });
              s = replace(ITEM_ANDROID, s, m -> fw.contains(m.group(1)) ? m.group() : "");
            } else {
              s = replace(XML_ATTR_ANDROID, s, m -> fw.contains(m.group(1)) ? m.group() : "");
            }
            Files.writeString(of, s, StandardCharsets.UTF_8); kept++;
          }
        }
      }
    }
    return kept;
  }

  static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
    Matcher m = p.matcher(s); StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(sb); return sb.toString();
  }

  /** Extracts a jar stream into a class directory; kotlin_module files get unique names, service files are merged. */
  static void unpackJar(InputStream in, Path out, String id) throws IOException {
    ZipInputStream z = new ZipInputStream(new BufferedInputStream(in));
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")
          || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.contains("..")) continue;
      if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + id + "." + n.substring(9);
      Path p = out.resolve(n); Files.createDirectories(p.getParent());
      if (n.startsWith("META-INF/services/") && Files.exists(p)) {
        byte[] extra = z.readAllBytes();
        String old = Files.readString(p);
        if (!old.contains(new String(extra, StandardCharsets.UTF_8).trim())) Files.write(p, ("\n" + new String(extra, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        continue;
      }
      byte[] data = z.readAllBytes();
      String prev = OWNER.put(p.toString(), id);
      if (prev != null && !prev.equals(id) && n.endsWith(".class") && !Arrays.equals(data, Files.readAllBytes(p)))
        CLASHES.computeIfAbsent(prev + " <-> " + id, k -> new ArrayList<>()).add(n);
      Files.write(p, data);
    }
  }
  static final Map<String, String> OWNER = new HashMap<>();
  static final Map<String, List<String>> CLASHES = new TreeMap<>();

  static int rank(String scope) { return scope.equals("compile") ? 0 : scope.equals("runtime") ? 1 : 2; }

  static int cmpVer(String a, String b) {
    String[] x = a.split("[.-]"), y = b.split("[.-]");
    for (int i = 0; i < Math.min(x.length, y.length); i++) {
      boolean nx = x[i].matches("\\d+"), ny = y[i].matches("\\d+");
      int c = nx && ny ? Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i])) : nx ? 1 : ny ? -1 : x[i].compareTo(y[i]);
      if (c != 0) return c;
    }
    int d = Integer.compare(x.length, y.length); // an extra qualifier part (e.g. -rc1) ranks below the bare release
    return d == 0 || (d > 0 ? x[y.length] : y[x.length]).matches("\\d+") ? d : -d;
  }

  static void run(List<String> cmd, Path dir) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) { System.err.println(out); throw new IOException("command failed (" + rc + "): " + String.join(" ", cmd)); }
  }

  static String capture(List<String> cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new IOException("command failed: " + cmd + "\n" + out);
    return out;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
  }

  static void log(String s) { System.out.println("[android-prep] " + s); }
}
