#!/usr/bin/env python3
"""Builds the hotspot data that the hotspot-data file server stand-in serves (stubs/com/ixtetor/stubs/HotspotDataServer.java):
one SQLite file a city, "CC-City.dat", with the table the app's MapSearch reads and the file's version as its user_version,
and catalog.json listing them. BUNDLED is also written to src/main/assets/hotspot, the data the app copies at its first start.
Run from anywhere: python3 stubs/hotspotdata/build_hotspot_data.py"""
import hashlib, json, os, shutil, sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
VENUES = ["Airport Lounge", "Cafe", "Convention Hall", "Office Tower", "Petrol Station",
          "Hotel", "Railway Station", "Restaurant", "Shop", "Library"]
# (country code, country name, city, version, hotspot count, centre latitude, centre longitude, cities held)
FILES = [
    ("HK", "Hong Kong", "Central", "102", 230, 22.2820, 114.1580, None),
    ("HK", "Hong Kong", "Kowloon", "101", 20, 22.3160, 114.1700, None),
    ("HK", "Hong Kong", "Others", "100", 10, 22.3800, 114.1900, ["Sha Tin", "Tsuen Wan"]),
    ("SG", "Singapore", "Singapore", "100", 15, 1.2900, 103.8500, None),
]
BUNDLED = "SG-Singapore.dat"


def build(cc, city, version, count, lat, lon, held):
    path = os.path.join(HERE, "%s-%s.dat" % (cc, city))
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    db.execute("PRAGMA user_version = %d" % int(version))
    db.execute("CREATE TABLE Hotspot (ID INTEGER PRIMARY KEY, Ssid TEXT, Venue TEXT, Address TEXT,"
               " Street TEXT, Region TEXT, Latitude REAL, Longitude REAL, Type INTEGER, City TEXT)")
    for i in range(count):
        kind = i % 10
        name = held[i % len(held)] if held else city
        # the last hotspot of each file has no known position
        la, lo = (0.0, 0.0) if i == count - 1 else (round(lat + (i % 15) * 0.002, 6), round(lon + (i // 15) * 0.002, 6))
        db.execute("INSERT INTO Hotspot VALUES (?,?,?,?,?,?,?,?,?,?)",
                   (i + 1, "DemoWiFi" if i % 2 == 0 else "CityHotspot", "%s %s %d" % (name, VENUES[kind], i + 1),
                    "%d %s Road" % (i + 1, name), name.lower(), cc, la, lo, kind + 1, name))
    db.commit()
    db.close()
    return path


def main():
    catalog = []
    for cc, country, city, version, count, lat, lon, held in FILES:
        path = build(cc, city, version, count, lat, lon, held)
        data = open(path, "rb").read()
        item = {"regionCode": cc, "country": country, "language": city, "url": os.path.basename(path),
                "size": str(len(data)), "version": version, "md5": hashlib.md5(data).hexdigest(), "count": str(count)}
        if held:
            item["cities"] = held
        catalog.append(item)
    # a country listed without a file: the manager shows it as text and opens the supported networks
    catalog.append({"regionCode": "MO", "country": "Macau", "language": "Macau", "url": "", "size": "0",
                    "version": "100", "md5": "", "count": "0"})
    with open(os.path.join(HERE, "catalog.json"), "w") as f:
        json.dump(catalog, f, indent=1)
    assets = os.path.join(HERE, "..", "..", "src", "main", "assets", "hotspot")
    os.makedirs(assets, exist_ok=True)
    shutil.copy(os.path.join(HERE, BUNDLED), assets)


if __name__ == "__main__":
    main()
