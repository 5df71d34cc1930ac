#!/bin/sh
# Build step before compiling: R and the compiled resources from Debian's aapt, the game's native
# library stand-in from stubs/jni, and androidx.test:monitor's classes out of its AAR.
# Arguments: the JDK's home, Maven's local repository.
set -e
mkdir -p target/generated-sources/r target/native target/monitor
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/differences.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o target/native/libgame.so stubs/jni/game.c
cd target/monitor && jar xf "$2/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
