#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Jetifies the aars built against android.support, unpacks every aar (classes into target/classes, test-only
aars into target/test-classes), and runs Debian's aapt v1 over the app's and the libraries' resources: R classes
for the app and each library package, and the resources apk that Robolectric loads.
Usage: prepare.py <target dir> <framework-res.apk>
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
main_dir, test_dir = os.path.join(target, "aars/main"), os.path.join(target, "aars/test")
unpacked = os.path.join(target, "aars/unpacked")


def aars(folder):
    return sorted(f for f in os.listdir(folder) if f.endswith(".aar")) if os.path.isdir(folder) else []


def needs_jetifier(path):
    with zipfile.ZipFile(path) as z:
        if b'package="androidx.' in z.read("AndroidManifest.xml") or "classes.jar" not in z.namelist():
            return False
        with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
            return any(b"android/support/" in jar.read(n) for n in jar.namelist() if n.endswith(".class"))


def jetify(names):
    todo = []
    for name in names:
        src, out = os.path.join(main_dir, name), os.path.join(target, "aars/jetified", name)
        if needs_jetifier(src) and not os.path.exists(out):
            todo += [src, out]
    if todo:
        os.makedirs(os.path.join(target, "aars/jetified"), exist_ok=True)
        subprocess.run(["java", "-cp", os.path.join(target, "jetifier-lib", "*"),
                        os.path.join(base, "build", "Jetify.java")] + todo, check=True)


def unpack(path, classes_dir):
    name = os.path.basename(path)[:-4]
    dest = os.path.join(unpacked, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(path) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    # aapt v1 does not know aapt2's shorthand <id name="x"/>
    res = os.path.join(dest, "res")
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                p = os.path.join(root, f)
                text = open(p, encoding="utf-8").read()
                fixed = re.sub(r"<id name=", '<item type="id" name=', text)
                if fixed != text:
                    open(p, "w", encoding="utf-8").write(fixed)
    return dest


main = aars(main_dir)
jetify(main)
shutil.rmtree(unpacked, ignore_errors=True)
classes = os.path.join(target, "classes")
libraries = []
for name in main:
    jetified = os.path.join(target, "aars/jetified", name)
    libraries.append(unpack(jetified if os.path.exists(jetified) else os.path.join(main_dir, name), classes))
for name in aars(test_dir):
    if name not in main:
        unpack(os.path.join(test_dir, name), os.path.join(target, "test-classes"))

packages, res_dirs = [], []
for lib in libraries:
    manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(lib, "res")):
        res_dirs += ["-S", os.path.join(lib, "res")]
r_dir = os.path.join(target, "generated-sources/r")
os.makedirs(r_dir, exist_ok=True)
os.makedirs(os.path.join(target, "assets"), exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
                "-S", os.path.join(base, "src/main/res")] + res_dirs +
               ["--extra-packages", ":".join(sorted(set(packages))), "-J", r_dir,
                "-F", os.path.join(target, "resources.ap_")], check=True)
