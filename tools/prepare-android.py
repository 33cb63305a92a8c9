#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources): what the Android Gradle plugin would do.

Unpacks the AARs that maven-dependency-plugin copied (target/aars/{main,test}), puts their classes on the
compile (target/classes) and test (target/test-classes) class paths, merges their <activity> elements into the
app manifest, runs Debian's aapt v1 over the app's and the AARs' resources into the resource APK that
Robolectric loads, and hands the R classes that have no hand-written twin under src/main/java to javac.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = sys.argv[1] if len(sys.argv) > 1 else "target"
x = os.path.join(target, "aars", "x")


seen_attrs = set()


def unpack(aar):
    """Extracts an AAR once and rewrites the parts of its resources that aapt v1 (an aapt2-era AAR's) can't read."""
    dest = os.path.join(x, os.path.basename(aar)[:-4])
    if os.path.isdir(dest):
        return dest
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for newer in glob.glob(os.path.join(dest, "res", "*-v3[1-9]*")):  # needs framework resources past API 29
        shutil.rmtree(newer)
    files = glob.glob(os.path.join(dest, "res", "*", "*.xml"))
    texts = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            texts[path] = f.read()
    macros = {}
    for path, text in texts.items():
        if "/values" not in path:
            continue
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = text.replace('name="android:lStar"', 'name="android_lStar" format="float"')
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

        def once(m):  # a top-level enum or flag attribute that an earlier AAR defined already
            if m.group(2) in seen_attrs:
                return ""
            seen_attrs.add(m.group(2))
            return m.group(0)
        text = re.sub(r'(\n    <attr [^>]*name="([^"]+)"[^>/]*>.*?</attr>)', once, text, flags=re.S)
        texts[path] = text
    for path, text in texts.items():
        if "/values" not in path:  # aapt v1 resolves ids in document order
            text = text.replace('"@id/', '"@+id/')
        if macros:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    return dest


def classes_into(dest, out):
    marker = os.path.join(out, ".aar-" + os.path.basename(dest))
    if os.path.exists(marker):
        return
    os.makedirs(out, exist_ok=True)
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    open(marker, "w").close()


main = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
main_names = {os.path.basename(a) for a in main}
test = [a for a in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar"))) if os.path.basename(a) not in main_names]
dirs = []
for aar in main:
    dirs.append(unpack(aar))
    classes_into(dirs[-1], os.path.join(target, "classes"))
for aar in test:
    dirs.append(unpack(aar))
    classes_into(dirs[-1], os.path.join(target, "test-classes"))

# the app manifest with every AAR's <activity> elements (a minimal merge, not AGP's merger)
aapt_dir = os.path.join(target, "aapt")
os.makedirs(aapt_dir, exist_ok=True)
with open("src/main/AndroidManifest.xml", encoding="utf-8") as f:
    manifest = f.read()
activities, packages, startup = [], [], []
for d in dirs:
    path = os.path.join(d, "AndroidManifest.xml")
    if not os.path.isfile(path):
        continue
    with open(path, encoding="utf-8") as f:
        lib = f.read()
    package = re.search(r'package="([^"]+)"', lib).group(1)
    r_txt = os.path.join(d, "R.txt")
    if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0 and package not in packages:
        packages.append(package)
    for a in re.findall(r"<activity\b[^>]*/>|<activity\b.*?</activity>", lib, re.S):
        a = re.sub(r'\s+tools:\w+="[^"]*"', "", a.replace("${applicationId}", "com.dalnevia"))
        name = re.search(r'android:name="([^"]+)"', a).group(1)
        if "${" not in a and 'android:name="%s"' % name not in manifest:
            activities.append(a)
    # androidx.startup's provider, one element with every AAR's initializer meta-data (WorkManager's among them)
    for p in re.findall(r'<provider\b[^>]*"androidx.startup.InitializationProvider".*?</provider>', lib, re.S):
        startup += re.findall(r"<meta-data\b[^>]*/>", p)
activities.append('<provider android:name="androidx.startup.InitializationProvider" android:authorities='
                  '"com.dalnevia.androidx-startup" android:exported="false">%s</provider>' % "".join(startup))
manifest = manifest.replace("</application>", "\n".join(activities) + "\n</application>", 1)
merged = os.path.join(aapt_dir, "AndroidManifest.xml")
with open(merged, "w", encoding="utf-8") as f:
    f.write(manifest)

r_dir = os.path.join(aapt_dir, "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", merged, "-I", FRAMEWORK,
       "-S", "src/main/res", "-J", r_dir, "-F", os.path.join(aapt_dir, "resources.apk"),
       "--extra-packages", ":".join(["com.dalnevia.presentation", "com.dalnevia.data"] + packages)]
if os.path.isdir("src/main/assets"):
    cmd += ["-A", "src/main/assets"]
for d in dirs:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
if subprocess.run(cmd).returncode:
    sys.exit("aapt failed")

generated = os.path.join(target, "generated-sources", "r")
shutil.rmtree(generated, ignore_errors=True)
for r in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
    rel = os.path.relpath(r, r_dir)
    if not os.path.exists(os.path.join("src", "main", "java", rel)):
        os.makedirs(os.path.dirname(os.path.join(generated, rel)), exist_ok=True)
        shutil.copy(r, os.path.join(generated, rel))

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalnevia\n"
            % (os.path.abspath(merged), os.path.abspath(os.path.join(aapt_dir, "resources.apk"))))
