#!/usr/bin/env bash
# Packages the app's resources into target/app.ap_ with R.java's ids.
# Arguments: the android-all jar to link against, and androidx.test:monitor's AAR.
set -euo pipefail
gen=target/generated-res
rm -rf "$gen" && mkdir -p "$gen/values" "$gen/drawable" "$gen/raw" target/monitor
r=src/main/java/com/meldatia/mobile/R.java

# values/public.xml pins each id of R.java; in a style's name '_' stands for '.'.
awk 'BEGIN { print "<resources>" }
    / class / { type = $5 }
    / int / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
        printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6 }
    END { print "</resources>" }' "$r" > "$gen/values/public.xml"

# Third-party assets that R names: node_modules path, lower-cased, without extension and [^a-z0-9_].
cd node_modules
for f in expo-router/assets/*.png expo-router/assets/*.xml expo-router/assets/react-navigation/elements/*.png \
        @expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
        @expo-google-fonts/material-symbols/400Regular/MaterialSymbols_400Regular.ttf; do
    name=node_modules_$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd 'a-z0-9_')
    dir=drawable && [ "${f##*.}" = ttf ] && dir=raw
    grep -q " $name = " "../$r" && cp "$f" "../$gen/$dir/$name.${f##*.}"
done
cd ..

aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S "$gen" --auto-add-overlay -I "$1" -F target/app.ap_
# Robolectric's androidx.test:monitor comes as an AAR; the tests need its classes.
cd target/monitor && jar xf "$2" classes.jar
