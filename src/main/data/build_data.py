#!/usr/bin/env python3
"""Rebuilds the two databases the app ships in res/raw:

  roamingcfg.dat  the config database (ConfigDatabase): Config(Key, Value), OwnerRealmInfo
  roamingpb.dat   the phonebook (ApManager): Config, Customer, Account, CheckingPages,
                  Countries, DisplayedSSID

Server settings point at this machine, where the stand-in servers (stubs/) listen.
CustomerID is stored the way ConfigDatabase.decryptConfigValue reads it: 3DES-CBC, PKCS#5,
Base64, key = first 24 chars and IV = first 8 chars of Base64(CustomerName) + the fixed pad.
Needs python3 and the openssl command.  Run: python3 src/main/data/build_data.py
"""
import base64
import os
import sqlite3
import subprocess

HERE = os.path.dirname(os.path.abspath(__file__))
RAW = os.path.join(HERE, "..", "res", "raw")

CUSTOMER_NAME = "DemoCarrier"
CUSTOMER_ID = "852001"
GATEWAY = "http://127.0.0.1:18090"

CONFIG = {
    "CustomerName": CUSTOMER_NAME,
    "LogLevel": "DEBUG",
    "LoginTimeout": "30",
    "CheckInternetTimeout": "10",
    "QosUploadFrequency": "0",
    "TestFlag": "0",
    "CheckImsi": "true",
    "ImsiFilter": "^45403.*",
    "AllowUpdateNetwork": "WIFI,*|*,LOCAL",
    "DefaultCheckingPage": GATEWAY + "/check",
    "DefaultCheckingPageContent": "<TITLE>Success",
    "DefaultSIMWebServer": "http://127.0.0.1:18097/simauth/",
    "UpgradeURL": "http://127.0.0.1:18094/upgrade",
    "URLUpdateBanner": "http://127.0.0.1:18095/updates",
    "URLRegisterDeviceToken": "http://127.0.0.1:18096/token",
    "URLHotspotData": "http://127.0.0.1:18093/hotspot/catalog.json",
    "DiableWifiWhenDisconnected": "false",
    "RemoveConfigWhenExit": "false",
    "DefaultMapView": "map",
    "ConfirmOnlyWhenRoaming": "false",
    "MapDoubleConfirm": "false",
    "MaxHistoryRecords": "30",
    "HomeSsidList": "DemoWiFi",
    "HomeSessionTimeout": "120",
    "DefaultSessionTimeout": "60",
    "ContactInfo": "1000",
    "CustomerWebSite": "www.example.com",
    "SupportEmail": "support@example.com",
    "AccountType": "0",
    "SimType": "0",
    "IsHideNews": "false",
    "IsHideRealmInAccountEditor": "false",
    # no edition handles a tap on the restore row
    "IsHideUpgradeRestore": "true",
}
for flag in ("Upgrade", "QuerySupportedNetworks", "UpgradeDuration",
             "OnlineDurationAlert", "OnlineDurationAlertProfile", "WiFiRoaming", "MobileNetwork",
             "Locale", "UploadLog", "Recommend", "History", "Help", "About", "Hotline", "WebSite",
             "EULA", "Copyright"):
    CONFIG["IsHide" + flag] = "false"

REALMS = [("DemoCarrier", "@democarrier.example"), ("CityHotspot", "@cityhotspot.example")]

# Phonebook: (CustomerID, Name, Nickname, CountryCode, CountryName, SSID)
CUSTOMERS = [
    (852001, "DemoCarrier", "Demo Wi-Fi", "HK", "Hong Kong", "DemoWiFi"),
    (852002, "CityHotspot", "City Hotspot", "HK", "Hong Kong", "CityHotspot"),
    (853001, "MacauNet", "Macau Net", "MO", "Macau", "MacauFree"),
    (65001, "LionNet", "", "SG", "Singapore", "LionNet"),
]
# (SSID, UserName, Password, Realm, SecurityType, EapType, Priority, EnterpriseField, UserAgent,
#  CheckingPageUrl, CheckingPageTitle)
ACCOUNTS = [
    ("DemoWiFi", "demo01", "demopass01", "democarrier.example", "0", "", 1, "", "exampleco",
     GATEWAY + "/check", "<TITLE>Success"),
    ("CityHotspot", "city01", "citypass01", "cityhotspot.example", "0", "", 2, "", "exampleco",
     "", ""),
    ("MacauFree", "macau01", "macaupass01", "macaunet.example", "0", "", 3, "", "exampleco",
     "", ""),
    ("LionNet", "lion01", "lionpass01", "lionnet.example", "0", "", 4, "", "exampleco", "", ""),
]
CHECKING_PAGES = [("CityHotspot", GATEWAY + "/check", "<TITLE>Success")]
COUNTRIES = [
    ("HK", "Hong Kong", "en"), ("HK", "香港", "zh-Hant"), ("HK", "香港", "zh-Hans"),
    ("MO", "Macau", "en"), ("MO", "澳門", "zh-Hant"), ("MO", "澳门", "zh-Hans"),
    ("SG", "Singapore", "en"), ("SG", "新加坡", "zh-Hant"), ("SG", "新加坡", "zh-Hans"),
]
PB_CONFIG = {"Version": "1.5.0", "Alias": "DemoCarrier phonebook",
             "CheckingPage": GATEWAY + "/check", "CheckingPageContent": "<TITLE>Success"}


def encrypt_customer_id(name, plain):
    mi = base64.b64encode(name.encode()).decode() + "0123456789ABCDEF12345678"
    key, iv = mi[:24], mi[:8]
    out = subprocess.run(["openssl", "enc", "-des-ede3-cbc", "-base64", "-A",
                          "-K", key.encode().hex(), "-iv", iv.encode().hex()],
                         input=plain.encode(), capture_output=True, check=True)
    return out.stdout.decode().strip()


def fresh(path):
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def build_config(path):
    db = fresh(path)
    db.execute("CREATE TABLE Config (Key TEXT PRIMARY KEY, Value TEXT)")
    db.execute("CREATE TABLE OwnerRealmInfo (RealmBriefName TEXT, Realm TEXT)")
    values = dict(CONFIG, CustomerID=encrypt_customer_id(CUSTOMER_NAME, CUSTOMER_ID))
    db.executemany("INSERT INTO Config VALUES (?, ?)", sorted(values.items()))
    db.executemany("INSERT INTO OwnerRealmInfo VALUES (?, ?)", REALMS)
    db.commit()
    db.close()


def build_phonebook(path):
    db = fresh(path)
    db.execute("CREATE TABLE Config (Key TEXT PRIMARY KEY, Value TEXT)")
    db.execute("CREATE TABLE Customer (CustomerID INTEGER, Name TEXT, Nickname TEXT,"
               " CountryName TEXT, SSID TEXT)")
    db.execute("CREATE TABLE Account (SSID TEXT PRIMARY KEY, UserName TEXT, Password TEXT,"
               " Realm TEXT, SecurityType TEXT, EapType TEXT, Priority INTEGER,"
               " EnterpriseField TEXT, UserAgent TEXT, CheckingPageUrl TEXT,"
               " CheckingPageTitle TEXT)")
    db.execute("CREATE TABLE CheckingPages (SSID TEXT, Url TEXT, Title TEXT)")
    db.execute("CREATE TABLE Countries (CountryCode TEXT, CountryName TEXT, Language TEXT)")
    db.execute("CREATE TABLE DisplayedSSID (CountryCode TEXT, DisplaySSID TEXT, GroupID INTEGER)")
    db.executemany("INSERT INTO Config VALUES (?, ?)", sorted(PB_CONFIG.items()))
    db.executemany("INSERT INTO Customer VALUES (?, ?, ?, ?, ?)",
                   [(c[0], c[1], c[2], c[4], c[5]) for c in CUSTOMERS])
    db.executemany("INSERT INTO Account VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", ACCOUNTS)
    db.executemany("INSERT INTO CheckingPages VALUES (?, ?, ?)", CHECKING_PAGES)
    db.executemany("INSERT INTO Countries VALUES (?, ?, ?)", COUNTRIES)
    db.executemany("INSERT INTO DisplayedSSID VALUES (?, ?, ?)",
                   [(c[3], c[5], i) for i, c in enumerate(CUSTOMERS)])
    db.commit()
    db.close()


if __name__ == "__main__":
    os.makedirs(RAW, exist_ok=True)
    build_config(os.path.join(RAW, "roamingcfg.dat"))
    build_phonebook(os.path.join(RAW, "roamingpb.dat"))
